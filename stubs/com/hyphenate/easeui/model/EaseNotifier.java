// Small working replacement of EaseUI's notifier (no served package): a status-bar notification for a new message
// and the vibration/tone the settings allow, texts and intent from the app's EaseNotificationInfoProvider.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseNotifier {
    private final Context context;
    private EaseNotificationInfoProvider infoProvider;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    public synchronized void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        String title = infoProvider == null ? null : infoProvider.getTitle(message);
        String ticker = infoProvider == null ? null : infoProvider.getDisplayedText(message);
        // Passes fixed counts of one sender and one message; EaseUI's notifier passes how many
        // senders and messages have arrived since its last reset.
        String text = infoProvider == null ? null : infoProvider.getLatestText(message, 1, 1);
        int icon = infoProvider == null ? 0 : infoProvider.getSmallIcon(message);
        Intent intent = infoProvider == null ? null : infoProvider.getLaunchIntent(message);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("chat", "chat", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "chat");
        }
        b.setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
         .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
         .setContentText(text != null ? text : ticker != null ? ticker : EaseCommonUtils.getMessageDigest(message, context))
         .setTicker(ticker)
         .setAutoCancel(true);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            b.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(341, b.build());
        viberateAndPlayTone(message);
    }

    /**
     * Alerts on every call, with no minimum gap and no check of the ringer mode; EaseUI's notifier
     * skips alerts that come within a second of the last one or while the phone is silent.
     */
    public void viberateAndPlayTone(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings == null || settings.isMsgVibrateAllowed(message)) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        if (settings == null || settings.isMsgSoundAllowed(message)) {
            android.media.Ringtone tone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (tone != null) {
                tone.play();
            }
        }
    }

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}

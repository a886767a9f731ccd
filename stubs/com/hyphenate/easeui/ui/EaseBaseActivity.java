// Small working replacement of EaseUI's base activity (no served package): a FragmentActivity whose resume clears
// the message notification.
package com.hyphenate.easeui.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
    @Override
    protected void onResume() {
        super.onResume();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(341);
    }
}

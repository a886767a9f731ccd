/*
 * Tells EaseUI's notifier what to show for a message. Title, icon and latest-text summary return
 * null or 0 so the library defaults are used. The ticker line names the sender, and the tap intent
 * opens either the splash screen for push messages or the matching chat.
 */
package com.evvozo.expression;

import android.content.Intent;

import com.evvozo.expression.ui.ChatActivity;
import com.evvozo.expression.ui.SplashActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseNotifier.EaseNotificationInfoProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;

class NotificationInfoAdapter implements EaseNotificationInfoProvider {
    final McHelper helper;

    NotificationInfoAdapter(McHelper helper) {
        this.helper = helper;
    }

    @Override
    public String getTitle(EMMessage message) {
        //修改标题,这里使用默认
        return null;
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        //设置小图标，这里为默认
        return 0;
    }

    @Override
    public String getDisplayedText(EMMessage message) {
        // 设置状态栏的消息提示，可以根据message的类型做相应提示
        String ticker = EaseCommonUtils.getMessageDigest(message, helper.context);
        // For text messages, any bracketed run of two or three characters, such as [ab] or [xyz],
        // becomes the emoji placeholder, while [a] or [abcd] stay as they are.
        if (message.getType() == EMMessage.Type.TXT) {
            //处理表情
            ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
        }
        // The sender's nick is used when a profile is found, so nick Ann and text hi give "Ann:
        // hi". Otherwise the raw sender id is used. The profile is looked up twice.
        return helper.getEaseUser(message.getFrom()) != null ? helper.getEaseUser(message.getFrom()).getNick() + ": " + ticker
                : message.getFrom() + ": " + ticker;
    }

    @Override
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
        // 设置最新消息的提示
        return null;
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        // 设置点击通知栏打开的intent
        Intent intent = null;
        // is_tuisong equal to Y sends the tap to SplashActivity with no extras. Any other value,
        // including a missing attribute, opens ChatActivity.
        String fromUser = message.getStringAttribute("is_tuisong", "N");
        if ("Y".equals(fromUser)) {
            intent = new Intent(helper.context, SplashActivity.class);
        } else {
            intent = new Intent(helper.context, ChatActivity.class);
            EMMessage.ChatType chatType = message.getChatType();
            // chatType 1 is a one-to-one chat keyed by the sender. Group chats (2) and every other
            // type (3) are keyed by the message's recipient id.
            if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                intent.putExtra("userId", message.getFrom());
                intent.putExtra("chatType", 1);
            } else { // 群聊信息
                // message.getTo()为群聊id
                intent.putExtra("userId", message.getTo());
                if (chatType == EMMessage.ChatType.GroupChat) {
                    intent.putExtra("chatType", 2);
                } else {
                    intent.putExtra("chatType", 3);
                }
            }
        }
        return intent;
    }
}

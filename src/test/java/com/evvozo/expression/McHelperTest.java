/*
 * Checks that incoming IM messages saved into the chat manager change app state. A coin push from
 * admin updates the stored coin count. A say-hello command becomes a tagged text message and sets
 * a say-hello flag on the conversation's extension row. Each test builds a received EMMessage,
 * saves it and asserts straight away with no looper idling, so the expected effects must happen
 * during saveMessage.
 */
package com.evvozo.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** IM messages as McApplication joins McHelper to the chat manager (McMessageListener). */
@RunWith(RobolectricTestRunner.class)
public class McHelperTest {

    @Test
    public void coinPushUpdatesStoredCoins() {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("admin");
        message.addBody(new EMTextMessageBody("coins"));
        // This test's coin push is a text message from "admin" whose type attribute is "1002";
        // totalGoldCoin carries the value expected to appear as the stored coin count.
        message.setAttribute("type", "1002");
        message.setAttribute("totalGoldCoin", 250);
        EMClient.getInstance().chatManager().saveMessage(message);
        assertEquals(250, McApplication.getInstance().getUserSharedInfo().getMyCoin());
    }

    @Test
    public void sayHelloCommandIsSavedAsSayHelloConversation() {
        EMMessage cmd = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        cmd.setFrom("u2");
        cmd.addBody(new EMCmdMessageBody("action_sayhello"));
        // The command's text travels in the msg_content attribute, which is expected to become the
        // body of a text message in the sender's conversation.
        cmd.setAttribute("msg_content", "hello");
        EMClient.getInstance().chatManager().saveMessage(cmd);
        EMMessage saved = EMClient.getInstance().chatManager().getConversation("u2").getLastMessage();
        assertEquals("hello", ((EMTextMessageBody) saved.getBody()).getMessage());
        assertTrue(saved.getBooleanAttribute("is_sayhello", false));
        // The say-hello flag is also stored in the ConversationExt table under the sender id,
        // apart from the attribute on the IM message.
        assertTrue(McApplication.getInstance().getDaoSession().getConversationExtDao().load("u2").getInSayHello());
    }
}

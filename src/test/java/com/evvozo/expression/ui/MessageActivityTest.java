/*
 * Checks that MessageActivity folds conversations marked in ConversationExt into a pinned
 * greetings entry, and that GreetingActivity lists those conversations. Setup starts the server
 * and deletes every stored conversation, so each test counts only its own messages.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.ConversationExt;
import com.evvozo.expression.ui.widget.MyConversationList;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/** The conversation list (ui.MessageActivity) and the greetings (ui.GreetingActivity) behind its pinned entry. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer().start();
        // Copies the key set before deleting, so the loop does not iterate the live map while the
        // deletions change it.
        for (String id : new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet())) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void receive(String from) throws InterruptedException {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody("hi " + from));
        EMClient.getInstance().chatManager().saveMessage(message);
        // Sleeping 5 ms gives each message its own timestamp, so the newest-first order among u1,
        // u2 and u3 is well defined.
        Thread.sleep(5);
    }

    /**
     * Joins the user names of the list's conversations, in list order, with single spaces.
     */
    static String names(MyConversationList list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            names.append(list.getConversation(i).getUserName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void greetingsFoldIntoPinnedEntryNewestFirst() throws Exception {
        receive("u1");
        receive("u2");
        receive("u3");
        // Marking u3 with the true flag moves it out of the main list and into the pinned entry.
        // That entry heads the list under the name asserted below, followed by u2 and then u1,
        // newest first.
        McApplication.getInstance().getDaoSession().getConversationExtDao().insertOrReplace(new ConversationExt("u3", true, 0, new Date()));
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        MyConversationList list = (MyConversationList) activity.findViewById(R.id.list_view);
        assertEquals("99999923 u2 u1", names(list));
        // Clicking the pinned entry opens GreetingActivity; built from that same intent, it lists
        // only u3.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GreetingActivity.class.getName(), next.getComponent().getClassName());
        GreetingActivity greetings = Robolectric.buildActivity(GreetingActivity.class, next).setup().get();
        assertEquals("u3", names((MyConversationList) greetings.findViewById(R.id.conversation_list)));
    }
}

/*
 * Robolectric tests cover the conversation list and the greetings screen behind its first entry.
 * Before each test, a new GameServer starts and every stored EMClient conversation is deleted, so
 * the lists hold only messages the test saves through receive. names joins the user names in list
 * order for a single string comparison.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.ConversationAdapter;
import com.evvozo.expression.model.ConversationExt;
import com.evvozo.expression.model.User;
import com.evvozo.expression.model.UserDao;
import com.evvozo.expression.ui.widget.MyConversationList;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
        // The loop runs over a copy of the keys, so deleting conversations cannot disturb it.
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
        // The short pause keeps each saved message's time after the previous one, so newest-first
        // order is fixed.
        Thread.sleep(5);
    }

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
        // Marking u3 in ConversationExt takes it out of the main list. What remains after the
        // first entry is u2 then u1, newest first.
        McApplication.getInstance().getDaoSession().getConversationExtDao().insertOrReplace(new ConversationExt("u3", true, 0, new Date()));
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        MyConversationList list = (MyConversationList) activity.findViewById(R.id.list_view);
        assertEquals("99999923 u2 u1", names(list));
        // Position 0 opens GreetingActivity, and that screen must list only u3.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GreetingActivity.class.getName(), next.getComponent().getClassName());
        GreetingActivity greetings = Robolectric.buildActivity(GreetingActivity.class, next).setup().get();
        assertEquals("u3", names((MyConversationList) greetings.findViewById(R.id.conversation_list)));
    }

    @Test
    public void recreatedAfterAnAccountConflictCloses() {
        Bundle saved = new Bundle();
        // A saved state that flags a conflict must make the activity finish as it is created.
        saved.putBoolean("isConflict", true);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).create(saved).get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lateUserAnswerLeavesARecycledRowAlone() throws Exception {
        // Ann exists only on the server, while Bob is only in the local user table, so u1's row
        // needs a server lookup.
        GameServer.Player ann = new GameServer.Player();
        ann.userId = "u1";
        ann.token = "t1";
        ann.name = "Ann";
        server.players.put(ann.token, ann);
        User bob = new User();
        bob.setUserId("u2");
        bob.setName("Bob");
        bob.setHeadImgURL("b.png");
        UserDao users = McApplication.getInstance().getDaoSession().getUserDao();
        users.insertOrReplace(bob);
        receive("u1");
        receive("u2");
        McApplication context = McApplication.getInstance();
        List<com.hyphenate.chat.EMConversation> conversations = new ArrayList<>();
        conversations.add(EMClient.getInstance().chatManager().getConversation("u1"));
        conversations.add(EMClient.getInstance().chatManager().getConversation("u2"));
        ListView parent = new ListView(context);
        ConversationAdapter adapter = new ConversationAdapter(context, 0, conversations, parent);
        // The row built for u1 is passed back as convertView for u2. Once Ann's answer arrives,
        // the row must still show Bob.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        // Polls up to 100 rounds until the server answer has stored u1 in the local table.
        for (int i = 0; i < 100 && users.load("u1") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("Ann", users.load("u1").getName());
        assertEquals("Bob", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }
}

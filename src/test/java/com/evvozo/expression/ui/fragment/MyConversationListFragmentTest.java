/*
 * Checks MyConversationListFragment against the in-memory EMChatManager. Two received messages
 * exist before the fragment is added and a third arrives after. refresh() must then show all three
 * newest first, and a tap must pass the tapped conversation to conversationSelectListener.
 */
package com.evvozo.expression.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.evvozo.expression.ui.widget.MyConversationList;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fragment form of the conversation list: newest first, refreshed through its handler, a tap hands the conversation on. */
@RunWith(RobolectricTestRunner.class)
public class MyConversationListFragmentTest {

    static void receive(String from) throws InterruptedException {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody("hi " + from));
        EMClient.getInstance().chatManager().saveMessage(message);
        // Waits 5 ms so each message comes later than the one before, which the newest-first order
        // below relies on.
        Thread.sleep(5);
    }

    @Test
    public void listsNewestFirstRefreshesAndHandsOnTheTappedConversation() throws Exception {
        // The keys are copied first, because deleting from the live map while walking its key set
        // would throw ConcurrentModificationException.
        for (String id : new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet())) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
        receive("u1");
        receive("u2");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MyConversationListFragment fragment = new MyConversationListFragment();
        List<EMConversation> selected = new ArrayList<>();
        fragment.conversationSelectListener = selected::add;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The asserts use this same adapter, so refresh must update it rather than replace it.
        MyConversationList list = fragment.conversationAdapter;
        receive("u3");
        fragment.refresh();
        // refresh goes through a handler, and idle runs what it posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getCount());
        assertEquals("u3", list.getConversation(0).getUserName());
        assertEquals("u1", list.getConversation(2).getUserName());
        list.performItemClick(null, 1, 1);
        assertEquals("u2", selected.get(0).getUserName());
    }
}

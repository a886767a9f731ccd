/*
 * Tests the say-hello rule of one-to-one chat against GameServer. Text to a user you are not
 * linked with goes to the server as a greeting. A reply inside a greeting conversation goes out as
 * a tagged IM message and ends the greeting. signIn starts the server, clears every IM
 * conversation, registers both players and stores the signed-in user. send opens ChatActivity with
 * the other user and presses the send button, while greeted and messages read the server and IM
 * results.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.ConversationExt;
import com.evvozo.expression.model.User;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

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
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** One-to-one chat (ui.ChatActivity hosting ui.fragment.ChatFragment): the say-hello rule, through the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    GameServer server;
    GameServer.Player me = new GameServer.Player(), other = new GameServer.Player();

    @Before
    public void signIn() throws Exception {
        server = new GameServer().start();
        // The keys are copied into a new list first, so deleting conversations does not change the
        // map being iterated.
        for (String id : new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet())) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
        me.userId = "10001";
        me.token = "t1";
        other.userId = "10002";
        other.token = "t2";
        server.players.put(me.token, me);
        server.players.put(other.token, other);
        User user = new User();
        user.setUserId(me.userId);
        user.setToken(me.token);
        user.setLogged("Y");
        // The signed-in user is the row whose logged flag is "Y"; its token t1 is the one
        // registered for me above.
        McApplication.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the chat with the other user and sends a text through the input box; returns the send button's label. */
    String send(String isLink, String text) {
        Intent intent = new Intent(McApplication.getInstance(), ChatActivity.class).putExtra("userId", other.userId)
                .putExtra("userName", "B").putExtra("chatType", 1).putExtra("isLink", isLink);
        ViewGroup root = (ViewGroup) Robolectric.buildActivity(ChatActivity.class, intent).setup().get().getWindow().getDecorView();
        EditText input = (EditText) find(root, EditText.class);
        // The send button is found by position: the third child of the input box's parent.
        Button button = (Button) ((ViewGroup) input.getParent()).getChildAt(2);
        // The label is read before typing, so it shows the mode chosen when the chat opened: "打招呼"
        // when a greeting is due, "发送" otherwise.
        String label = button.getText().toString();
        input.setText(text);
        button.performClick();
        return label;
    }

    static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Depth first: a matching child wins, otherwise its subtree is searched before the
            // next sibling; returns null when nothing matches.
            View found = type.isInstance(child) ? child : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    boolean greeted() {
        // The server keeps greetings in the player's data under "hellos"; a missing key counts as
        // an empty list.
        return ((List<?>) me.data.getOrDefault("hellos", List.of())).contains(other.userId);
    }

    List<EMMessage> messages() {
        return EMClient.getInstance().chatManager().getConversation(other.userId).getAllMessages();
    }

    @Test
    public void firstTextToUnlinkedUserIsSentAsGreeting() throws Exception {
        assertEquals("打招呼", send("N", "你好"));
        // waits for the answer too, so that no request of this test is still open when its server stops
        for (int i = 0; i < 60 && !(greeted() && "成功".equals(ShadowToast.getTextOfLatestToast())); i++) {
            // Each of up to 60 rounds has a 50 ms real sleep and 100 ms of looper time; the loop
            // ends early once the server holds the greeting and the "成功" toast has shown.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(greeted());
        // A greeting produces no IM message, so the local conversation stays empty.
        assertEquals(0, messages().size());
    }

    @Test
    public void replyToGreetingIsTaggedAndEndsGreeting() throws Exception {
        McApplication.getInstance().getDaoSession().getConversationExtDao()
                .insertOrReplace(new ConversationExt(other.userId, true, 0, new Date()));
        assertEquals("发送", send("N", "你好呀"));
        // The reply goes out as an ordinary IM message tagged is_response_sayhello.
        assertTrue(messages().get(0).getBooleanAttribute("is_response_sayhello", false));
        // Replying clears the stored say-hello flag, and no greeting reaches the server.
        assertFalse(McApplication.getInstance().getDaoSession().getConversationExtDao().load(other.userId).getInSayHello());
        assertFalse(greeted());
    }
}

/*
 * Checks that MagicBoxActivity opens the chest with goods id chest1 and takes its price from the
 * player's coins on a GameServer. open starts the server, registers a player with the given coins
 * and a matching signed-in User, then builds and sets up the activity; stopServer closes the
 * server after each test. Polling reuses SetActivityTest.await.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** A chest paid in coins shows what it held; without the coins the server's message shows and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class MagicBoxActivityTest {
    GameServer server;
    GameServer.Player player;

    ActivityController<MagicBoxActivity> open(int coins) throws Exception {
        server = new GameServer().start();
        player = new GameServer.Player();
        player.userId = "10001";
        player.token = "t1";
        player.goldCoin = coins;
        server.players.put(player.token, player);
        User user = new User();
        user.setUserId(player.userId);
        user.setToken(player.token);
        user.setLogged("Y");
        McApplication.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
        return Robolectric.buildActivity(MagicBoxActivity.class, new Intent().putExtra("goodsId", "chest1")).setup();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void chestShowsItsGoods() throws Exception {
        // Starting from 150 coins, the chest costs 100, so once the top layout shows there are 50
        // coins on the server and in the cached coin count.
        MagicBoxActivity a = open(150).get();
        SetActivityTest.await(() -> a.topLayout.getVisibility() == View.VISIBLE);
        assertTrue(a.titleText.getText().length() > 0);
        assertEquals(50, player.goldCoin);
        assertEquals(50, McApplication.getInstance().getUserSharedInfo().getMyCoin());
    }

    @Test
    public void tooFewCoinsCloses() throws Exception {
        // 50 coins is not enough, so the server's message is shown as a toast and the screen
        // finishes.
        MagicBoxActivity a = open(50).get();
        SetActivityTest.await(a::isFinishing);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatedScreenDoesNotPayAgain() throws Exception {
        ActivityController<MagicBoxActivity> controller = open(250);
        SetActivityTest.await(() -> controller.get().topLayout.getVisibility() == View.VISIBLE);
        // Recreating the activity must not open the chest a second time: 250 - 100 = 150 across
        // both lifetimes of the screen.
        controller.recreate();
        // A condition that is never true runs await's full 100 rounds, giving any second payment
        // time to reach the server.
        SetActivityTest.await(() -> false);
        assertEquals(150, player.goldCoin);
    }
}

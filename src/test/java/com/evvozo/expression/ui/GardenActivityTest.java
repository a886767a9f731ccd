/*
 * Drives the garden screen and the VIP screen of a signed-in user against a GameServer that the
 * tests start, all inside Robolectric. Before each test, signIn registers one player on the server
 * and stores a User row with the same id and token, so the app's requests act on that player;
 * stopServer ends the server after each test. The tests click views, then poll with await until
 * the app's network answers reach the UI, and finally check both the views and the player's fields
 * on the server.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.User;
import com.evvozo.expression.user.UserSession;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** The garden (ui.GardenActivity) and the VIP screen (ui.VipActivity) of a signed-in user, through the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GardenActivityTest {
    GameServer server;
    GameServer.Player player;

    /**
     * Runs before each test; the server player and the local User share userId and token, so every
     * request from the app resolves to this player.
     */
    @Before
    public void signIn() throws Exception {
        server = new GameServer().start();
        player = new GameServer.Player();
        player.userId = "10001";
        player.token = "t1";
        server.players.put(player.token, player);
        User user = new User();
        user.setUserId(player.userId);
        user.setToken(player.token);
        // Starts the user as non-VIP, which is the state the VIP test expects to survive an unpaid
        // payment.
        user.setIsVIP("N");
        user.setLogged("Y");
        McApplication.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls done up to 100 times; each round sleeps 50 ms of real time for background threads,
     * then idles the main looper by 100 ms so queued callbacks run. After about 5 s it returns
     * quietly, and the caller's assertion reports the timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Builds one garden plant map with the given id, name and remaining seeds; every other field
     * is fixed, with zero pick hours left.
     */
    static java.util.Map<String, Object> plant(String id, String name, int seeds) {
        return GameServer.map("plantId", id, "name", name, "surplusSeed", seeds, "surplusPickHour", 0,
                "createTime", "2026-12-01T00:00:00Z", "moveToGardenTime", "2026-12-10T00:00:00Z",
                "variety", GameServer.map("name", "绿萝", "difficultLevel", 0), "tub", GameServer.map("imagePath", ""));
    }

    @Test
    public void gardenListsPlayersPlantsAndPicksThem() throws Exception {
        // Two plants holding 2 and 3 seeds; the List.of result is copied into an ArrayList so the
        // list can be changed.
        player.data.put("garden", new java.util.ArrayList<>(java.util.List.of(plant("p1", "小绿", 2), plant("p2", "小黄", 3))));
        GardenActivity garden = Robolectric.setupActivity(GardenActivity.class);
        ViewPager pager = (ViewPager) garden.findViewById(R.id.gallery);
        // Waits until the pager has an adapter and at least one page view, because the garden list
        // arrives asynchronously.
        await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        // The counter shows the player's seeds before any pick.
        assertEquals("100", ((TextView) garden.findViewById(R.id.count_text)).getText().toString());
        assertEquals("昵称：小绿", ((TextView) pager.getChildAt(0).findViewById(R.id.nicknameText)).getText().toString());

        // Tapping the first page's seed badge picks p1's 2 seeds, so 100 + 2 = 102 on both the
        // counter and the server.
        pager.getChildAt(0).findViewById(R.id.seedBadge).performClick();
        TextView count = (TextView) garden.findViewById(R.id.count_text);
        await(() -> "102".equals(count.getText().toString()));
        assertEquals("102", count.getText().toString());
        assertEquals(102, player.seed);

        // With pickType set to 1, the pick button gathers the 3 seeds p2 still holds: 102 + 3 =
        // 105. Both plants stay in the pager, and p1 stays first.
        garden.pickType = 1;
        garden.findViewById(R.id.iv_pick).performClick();
        await(() -> "105".equals(count.getText().toString()));
        assertEquals(105, player.seed);
        assertEquals(2, pager.getAdapter().getCount());
        await(() -> pager.getChildCount() > 0);
        assertEquals("昵称：小绿", ((TextView) pager.getChildAt(0).findViewById(R.id.nicknameText)).getText().toString());
    }

    @Test
    public void gardenRechargeThroughAlipayAnswersUnpaidAndPickStaysLocked() throws Exception {
        GardenActivity garden = Robolectric.setupActivity(GardenActivity.class);
        await(() -> ((ViewPager) garden.findViewById(R.id.gallery)).getAdapter() != null);
        // With pickType still 0, the pick button opens the recharge dialog held in garden.dialog
        // instead of picking.
        garden.findViewById(R.id.iv_pick).performClick();
        garden.dialog.findViewById(R.id.ll_101_100).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getChildAt(0).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, garden.pickType);
    }

    @Test
    public void vipPaidThroughAlipayAnswersUnpaidAndStaysNonVip() throws Exception {
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        ListView list = (ListView) vip.findViewById(R.id.recharge_list);
        // Needs at least two rows, because the second row's open button is tapped.
        await(() -> list.getAdapter() != null && list.getChildCount() > 1);
        list.getChildAt(1).findViewById(R.id.open_vip).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) menu.findViewById(R.id.content)).getChildAt(0).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // An unpaid payment leaves the VIP flag N in three places: on the server, in the stored
        // session user and in the status text.
        assertEquals("N", player.isVip);
        assertEquals("N", UserSession.getInstance(vip).getLoggedUser().getIsVIP());
        assertEquals("您当前不是VIP", ((TextView) vip.findViewById(R.id.vip_staut)).getText().toString());
    }
}

/*
 * Exercises the main plant screen, and the recharge, radar scan and rank screens it leads to, for
 * a signed-in user whose plant lives on a GameServer. signInWithPlant registers a player with a
 * level-1 plant near its growth end and copies that plant into McApplication.initPlant. It also
 * sets the cached coin, seed and rate values and unpacks the files for variety 1003. Tests then
 * click views or call activity members, poll with await, and check that the player's fields on the
 * server agree with the app's cached values.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.InitPlantBean;
import com.evvozo.expression.model.User;
import com.evvozo.expression.util.DensityUtil;
import com.evvozo.expression.util.ZipUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** The main plant screen (ui.MainActivity) of a signed-in user with a plant, through the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    GameServer server;
    GameServer.Player player;

    @Before
    public void signInWithPlant() throws Exception {
        server = new GameServer().start();
        player = new GameServer.Player();
        player.userId = "10001";
        player.token = "t1";
        // The plant is at growth 95 of an endGrowth of 100 at level 1, with three cups left and 5
        // of 10 blood; the watering, revive and radar tests rely on these numbers.
        player.plant = GameServer.map("plantId", "p1", "name", "小绿", "varietyId", "1003", "level", 1, "state", 1,
                "growth", 95, "startGrowth", 0, "endGrowth", 100, "surplusCup", 3, "surplusBlood", 5,
                "variety", GameServer.map("name", "绿萝", "blood", 10), "tub", GameServer.map("tubId", "10000", "imagePath", ""),
                "ground", GameServer.map("groundId", "1", "icon", ""));
        server.players.put(player.token, player);
        User user = new User();
        user.setUserId(player.userId);
        user.setToken(player.token);
        user.setLogged("Y");
        McApplication app = McApplication.getInstance();
        app.getDaoSession().getUserDao().insertOrReplace(user);
        // Round-trips the server's plant map through Gson, so the app's cached plant starts out
        // equal to the server's.
        app.initPlant = new Gson().fromJson(new Gson().toJson(player.plant), InitPlantBean.class);
        app.getUserSharedInfo().setMyCoin(player.goldCoin);
        app.getUserSharedInfo().setMyMoney(player.seed);
        // A rate of 10 coins per seed is what the exchange test's tip of 5 seeds = 50 coins rests
        // on.
        app.getUserSharedInfo().setRate(10);
        // Copies the 1003.exp asset out and unzips it into the .exp/1003 storage directory,
        // matching the plant's varietyId 1003, before any screen opens.
        File zip = new File(DensityUtil.getStorageDir(app, "/tmp/"), "1003.exp");
        try (InputStream in = app.getAssets().open("1003.exp")) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ZipUtils.unzip(zip, DensityUtil.getStorageDir(app, "/.exp/1003"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithPlantAndDailySignIn() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("小绿", text(main, R.id.tv_pet_name));
        assertEquals("Lv1", text(main, R.id.tv_lvl));
        assertEquals("3", text(main, R.id.tv_surplus_cup));
        // The blood bar takes its max from the variety's blood of 10 and its progress from
        // surplusBlood 5.
        assertEquals(10, main.bloodBar.getMax());
        assertEquals(5, main.bloodBar.getProgress());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_bottom_panel).getVisibility());
        // The daily sign-in dialog arrives asynchronously. Closing it grants 10 coins: 1000 + 10 =
        // 1010 on the server and in the cache.
        await(() -> main.signInDialog != null);
        assertTrue(main.signInDialog.isShowing());

        main.signInDialog.findViewById(R.id.iv_sign_close).performClick();
        await(() -> player.goldCoin != 1000);
        assertEquals(1010, player.goldCoin);
        assertEquals(1010, McApplication.getInstance().getUserSharedInfo().getMyCoin());
    }

    @Test
    public void wateringGrowsThePlantToTheNextLevel() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Watering pushes growth past endGrowth, so the plant reaches level 2 and one cup is used
        // (3 to 2). The level-up dialog then shows, and the upgraded flag is cleared.
        main.feedWater("water");
        await(() -> McApplication.getInstance().initPlant.getLevel() == 2);
        assertEquals("Lv2", text(main, R.id.tv_lvl));
        assertEquals("2", text(main, R.id.tv_surplus_cup));
        assertTrue(main.levelUpDialog.isShowing());
        assertNull(McApplication.getInstance().initPlant.getUpgraded());
    }

    @Test
    public void exchangeBuysSeedsWithCoins() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ib_fill_coin).performClick();
        // 5 seeds at rate 10 need 50 coins; confirming leaves 1000 - 50 = 950 coins and 100 + 5 =
        // 105 seeds.
        main.exchangeInput.setText("5");
        assertEquals("需要50金币", main.exchangeTip.getText().toString());
        main.exchangeDialog.findViewById(R.id.tv_remove).performClick();
        await(() -> player.seed != 100);
        assertEquals(105, player.seed);
        assertEquals(950, McApplication.getInstance().getUserSharedInfo().getMyCoin());
        assertEquals(105, McApplication.getInstance().getUserSharedInfo().getMyMoney());
    }

    @Test
    public void seedPushAfterTheMinuteRefreshIsStored() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        InitPlantBean before = McApplication.getInstance().initPlant;
        // Running the minute refresh replaces initPlant with a new object. The await waits for
        // that swap, so the later push is applied to the fresh plant.
        main.refreshTask.run();
        await(() -> McApplication.getInstance().initPlant != before);
        com.hyphenate.chat.EMMessage push = com.hyphenate.chat.EMMessage.createReceiveMessage(com.hyphenate.chat.EMMessage.Type.TXT);
        push.setFrom("admin");
        push.addBody(new com.hyphenate.chat.EMTextMessageBody("seeds"));
        push.setAttribute("type", "1001");
        push.setAttribute("totalSeed", 150);
        // The push is checked right after saveMessage with no await, so the app handles the type
        // 1001 message within that call. It stores totalSeed 150 in the plant's owner and in the
        // cached money.
        com.hyphenate.chat.EMClient.getInstance().chatManager().saveMessage(push);
        assertEquals(150, McApplication.getInstance().initPlant.getOwner().getSeed());
        assertEquals(150, McApplication.getInstance().getUserSharedInfo().getMyMoney());
    }

    @Test
    public void deadPlantIsRevivedWithAmrita() throws Exception {
        // State 0 is set on both the cached plant and the server plant, so the screen opens with a
        // dead plant and the server agrees.
        McApplication.getInstance().initPlant.setState(0);
        player.plant.put("state", 0);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll_remove).performClick();
        await(() -> main.amritaDialog != null);
        // Using the amrita costs 50 coins (1000 to 950) and sets state back to 1. It also closes
        // the dialog and refills blood to its max of 10.
        main.amritaUseButton.performClick();
        await(() -> McApplication.getInstance().initPlant.getState() == 1);
        assertEquals(950, player.goldCoin);
        assertFalse(main.amritaDialog.isShowing());
        assertEquals(10, main.bloodBar.getProgress());
    }

    @Test
    public void coinCounterOpensRechargeWhosePaymentStaysUnpaid() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rl_coin_counter).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RechargeActivity recharge = Robolectric.setupActivity(RechargeActivity.class);
        await(() -> recharge.adapter != null);
        assertEquals(2, recharge.listView.getCount());
        // The first of the two recharge rows gets an unpaid answer, so the toast shows and coins
        // stay at 1000.
        recharge.listView.performItemClick(null, 0, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, player.goldCoin);
    }

    @Test
    public void tappingThePetScansTheRadarForOtherPlayers() throws Exception {
        // A second player gives the radar someone to find.
        GameServer.Player other = new GameServer.Player();
        other.userId = "10002";
        other.token = "t2";
        server.players.put(other.token, other);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.v_pet_touch).performClick();
        assertEquals(RadarScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The radar reads blood from the cached values, so they are first set to the plant's 10
        // and 5. One scan costs 1 blood, leaving 5 - 1 = 4 on both the bar and the server, and the
        // other player's id is the first keyword shown.
        McApplication.getInstance().getUserSharedInfo().setBlood(10);
        McApplication.getInstance().getUserSharedInfo().setSurplusBlood(5);
        RadarScanActivity radar = Robolectric.setupActivity(RadarScanActivity.class);
        radar.findViewById(R.id.scan_radar_btn).performClick();
        await(() -> radar.scanButton.isEnabled());
        assertEquals(4, radar.progressBar.getProgress());
        assertEquals(4.0, ((Number) player.plant.get("surplusBlood")).doubleValue(), 0);
        assertEquals("10002", ((com.evvozo.expression.model.RadarBean) radar.randomImageView.getKeyWords().get(0)).getUserId());
    }

    @Test
    public void rankShowsTheHallOfFameRichestFirst() throws Exception {
        // With 500 seeds, this player ranks ahead of the signed-in one, so the two-entry grid
        // lists it first.
        GameServer.Player rich = new GameServer.Player();
        rich.userId = "10002";
        rich.token = "t2";
        rich.name = "富翁";
        rich.seed = 500;
        server.players.put(rich.token, rich);
        RankActivity rank = Robolectric.setupActivity(RankActivity.class);
        android.widget.GridView grid = (android.widget.GridView) rank.findViewById(R.id.mrtGridView);
        await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("富翁", ((com.evvozo.expression.model.MrtBean) grid.getAdapter().getItem(0)).getName());
    }
}

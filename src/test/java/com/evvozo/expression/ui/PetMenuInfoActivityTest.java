/*
 * Drives the bag screen against a local GameServer, checking both the player state kept on the
 * server and what the screen shows. Each test starts with openBag, which starts the server,
 * registers a player under its token and stores a matching signed-in User, so the activity's
 * requests reach that player. The tests then click through tabs, grids and dialogs. They use await
 * to let the network replies and the main-looper callbacks run before asserting, and stopServer
 * shuts the server down after every test.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.User;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import server.GameServer;

/** The bag (PetMenuInfoActivity) of a signed-in user, through the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PetMenuInfoActivityTest {
    GameServer server;
    GameServer.Player player;
    PetMenuInfoActivity bag;

    @Before
    public void openBag() throws Exception {
        // The user row must be stored before setupActivity, because the activity is created in
        // that call and its requests need the stored user and token.
        server = new GameServer().start();
        player = new GameServer.Player();
        player.userId = "10001";
        player.token = "t1";
        // The server keys players by token, so this must match the token set on the stored User.
        server.players.put(player.token, player);
        User user = new User();
        user.setUserId(player.userId);
        user.setToken(player.token);
        user.setLogged("Y");
        McApplication.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
        bag = Robolectric.setupActivity(PetMenuInfoActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls at most 100 times, sleeping 50 ms of real time and then advancing the main looper by
     * 100 ms, which is about 5 s at most. It returns quietly on timeout, so an unmet condition
     * shows up as a failed assertion afterwards rather than here.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void propsTabListsThePropsAndSellingOneAddsItsPrice() throws Exception {
        // Fragment 0 is the props tab, which exists right after setup without a tab click.
        CkMyPropFragment props = (CkMyPropFragment) bag.getSupportFragmentManager().getFragments().get(0);
        await(() -> props.propAdapter != null);
        assertEquals(2, props.gridView.getCount());
        assertEquals("体力药水", props.propAdapter.getItem(0).getName());

        props.gridView.performItemClick(null, 0, 0);
        props.dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals("出售单价：45金币", props.dialogPrice.getText().toString());
        props.detailDialog.findViewById(R.id.btn_confirm).performClick();
        // Waits for the balance to move off 1000; selling the first prop at 45 should give 1000 +
        // 45 = 1045 on both the server and the locally cached coin count.
        await(() -> player.goldCoin != 1000);
        assertEquals(1045, player.goldCoin);
        assertEquals(1045, McApplication.getInstance().getUserSharedInfo().getMyCoin());
        assertEquals(2, props.propAdapter.getItem(0).getQuantity());
    }

    @Test
    public void potPopupUsesThePotAndOpensTheMainScreen() throws Exception {
        // The pot in use starts as tubId "10000" and initPlant names the same plant p1, so using
        // pot item 1 should move the plant to tubId "10001".
        player.plant = GameServer.map("plantId", "p1", "tubId", "10000");
        McApplication.getInstance().initPlant = new com.google.gson.Gson().fromJson("{\"plantId\":\"p1\"}",
                com.evvozo.expression.model.InitPlantBean.class);
        bag.findViewById(R.id.tab_my_pot).performClick();
        CkMyPotFragment pots = (CkMyPotFragment) bag.getSupportFragmentManager().getFragments().get(1);
        await(() -> pots.potAdapter != null);
        pots.gridView.performItemClick(null, 1, 1);
        pots.dialog.findViewById(R.id.btn_use).performClick();
        // Peeks so that the wait does not consume the started intent; getNextStartedActivity below
        // then takes it.
        await(() -> shadowOf(bag).peekNextStartedActivity() != null);
        assertEquals("10001", player.plant.get("tubId"));
        assertEquals(MainActivity.class.getName(), shadowOf(bag).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void potBoughtInTheShopIsInTheBagAndSells() throws Exception {
        FlowerShopActivity shop = Robolectric.setupActivity(FlowerShopActivity.class);
        await(() -> shop.goodsAdapter != null);
        // Buying shop item 15 costs 200 here (1000 to 800), and that pot must then appear as pot
        // item 1 with quantity 2.
        shop.goodsGrid.performItemClick(null, 15, 15);
        shop.detailBuyButton.performClick();
        await(() -> player.goldCoin != 1000);
        assertEquals(800, player.goldCoin);

        // A new bag is built so it reloads the pots after the purchase; it hides the field created
        // in openBag.
        PetMenuInfoActivity bag = Robolectric.setupActivity(PetMenuInfoActivity.class);
        bag.findViewById(R.id.tab_my_pot).performClick();
        CkMyPotFragment pots = (CkMyPotFragment) bag.getSupportFragmentManager().getFragments().get(1);
        await(() -> pots.potAdapter != null);
        assertEquals("青花瓷盆", pots.potAdapter.getItem(1).getName());
        assertEquals(2, pots.potAdapter.getItem(1).getQuantity());
        pots.gridView.performItemClick(null, 1, 1);
        pots.dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals("出售单价：90金币", pots.dialogPrice.getText().toString());
        pots.detailDialog.findViewById(R.id.btn_confirm).performClick();
        // Selling one pot at 90 takes the balance from 800 to 890 and the held count from 2 to 1.
        await(() -> player.goldCoin != 800);
        assertEquals(890, player.goldCoin);
        assertEquals(890, McApplication.getInstance().getUserSharedInfo().getMyCoin());
        assertEquals(1, pots.potAdapter.getItem(1).getQuantity());
    }

    @Test
    public void pieceIsClaimedOnlyWhenAllAreCollected() throws Exception {
        bag.findViewById(R.id.tab_my_piece).performClick();
        // Fragment 4 is the pieces tab.
        CkPieceFragment pieces = (CkPieceFragment) bag.getSupportFragmentManager().getFragments().get(4);
        await(() -> pieces.pieceAdapter != null);
        pieces.gridView.performItemClick(null, 1, 1);
        pieces.dialog.findViewById(R.id.btn_use).performClick();
        // Item 1 does not have enough pieces, so only the toast appears and the server never
        // records held_40002.
        assertEquals("碎片数量不够~请先收集", ShadowToast.getTextOfLatestToast());
        assertEquals(null, player.data.get("held_40002"));

        pieces.gridView.performItemClick(null, 0, 0);
        pieces.dialog.findViewById(R.id.btn_use).performClick();
        // Claiming item 0 uses up the held_40001 pieces (count 0), adds to held_10001 (count 2),
        // and shrinks the list to one entry.
        await(() -> pieces.pieceAdapter.getCount() == 1);
        assertEquals(0, player.data.get("held_40001"));
        assertEquals(2, player.data.get("held_10001"));
        assertEquals("玫瑰", pieces.pieceAdapter.getItem(0).getGoodsName());
    }

    @Test
    public void propUseAnswerThatIsNoJsonShowsAWarning() throws Exception {
        CkMyPropFragment props = (CkMyPropFragment) bag.getSupportFragmentManager().getFragments().get(0);
        await(() -> props.propAdapter != null);
        PropBuyResponseHandler handler = new PropBuyResponseHandler(props, props.propAdapter.getItem(0));
        // onStart must run first, since it creates the progressDialog that the failed reply then
        // switches to warning type.
        handler.onStart();
        // Status 200 with an HTML body that cannot be parsed as JSON.
        handler.onSuccess(200, null, "<html>502 Bad Gateway</html>".getBytes("UTF-8"));
        assertEquals(SweetAlertDialog.WARNING_TYPE, handler.progressDialog.getAlerType());
    }
}

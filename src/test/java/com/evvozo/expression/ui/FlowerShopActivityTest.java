/*
 * Tests the flower shop of a signed-in user against GameServer: listing goods, buying with seeds
 * or coins, and synthesis with its potions. openShop registers a player with token t1, stores the
 * matching logged user, starts the activity and waits until the goods have loaded. Each test then
 * drives the shop's own fields and checks both the screen and the server's player record.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.User;

import java.util.Map;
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

/** The flower shop (ui.FlowerShopActivity) of a signed-in user, through the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlowerShopActivityTest {
    GameServer server;
    GameServer.Player player;
    FlowerShopActivity shop;

    @Before
    public void openShop() throws Exception {
        server = new GameServer().start();
        player = new GameServer.Player();
        player.userId = "10001";
        player.token = "t1";
        server.players.put(player.token, player);
        User user = new User();
        user.setUserId(player.userId);
        user.setToken(player.token);
        user.setLogged("Y");
        McApplication.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
        shop = Robolectric.setupActivity(FlowerShopActivity.class);
        // goodsAdapter is expected to stay null until the goods answer has arrived and been
        // handled on the main looper.
        await(() -> shop.goodsAdapter != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Each of up to 100 rounds has a 50 ms real sleep and 100 ms of looper time, about 5 s of
        // waiting; on timeout it returns quietly and the next assertion fails instead.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void listsTheServersGoods() {
        // The shop is expected to show five goods with 绿萝 first, two potions, 100 seeds and 1000
        // coins.
        assertEquals(5, shop.goodsAdapter.getCount());
        assertEquals("绿萝", shop.goodsAdapter.getItem(0).getName());
        assertEquals(2, shop.drugGoods.size());
        assertEquals("100", shop.seedNumText.getText().toString());
        assertEquals("1000", shop.goldCoinText.getText().toString());
    }

    @Test
    public void buyingPaysThePriceOrShowsTheServersError() throws Exception {
        // grid cells: each group's header row (header, two empty cells), then its goods: plants at 3, the pot at 15
        shop.goodsGrid.performItemClick(null, 3, 3);
        // Position 3 is the first plant, priced at 20 seeds.
        assertEquals("价格：20种子", shop.detailPrice.getText().toString());
        shop.detailBuyButton.performClick();
        // Buying is asynchronous: 100 seeds minus the price of 20 leaves 80, both on screen and in
        // the server's record.
        await(() -> "80".equals(shop.seedNumText.getText().toString()));
        assertEquals("80", shop.seedNumText.getText().toString());
        assertEquals(80, player.seed);

        // Lowering the coins on the server to 50 makes the pot unaffordable without touching the
        // count on screen.
        player.goldCoin = 50;
        shop.goodsGrid.performItemClick(null, 15, 15);
        assertEquals("青花瓷盆", shop.detailTitle.getText().toString());
        shop.detailBuyButton.performClick();
        // The server's error text "金币不足" is shown as a toast, and the player's coins stay at 50.
        await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(50, player.goldCoin);

        shop.findViewById(R.id.shop_back).performClick();
        // Leaving with shop_back sets RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
    }

    @Test
    public void synthesisThenPotionsOnIt() throws Exception {
        shop.goodsGrid.performItemClick(null, 3, 3);
        // The detail's action button opens synthesis for the chosen plant, priced at 200 coins.
        shop.detailActionButton.performClick();
        assertEquals("价格：200金币", shop.synthesisPrice.getText().toString());
        shop.synthesisSubmitButton.performClick();
        await(() -> !shop.loadingGoods);
        // 1000 coins minus the 200 for synthesis leaves 800.
        assertEquals("800", shop.goldCoinText.getText().toString());

        shop.findViewById(R.id.shop_drug).performClick();
        // Before the plus press, the potions cost 50 coins in total.
        assertEquals("共需花费：50个金币", shop.totalCostText.getText().toString());
        shop.seedPlusButton.performClick();
        // One press of seedPlusButton raises the luck value to 60%.
        assertEquals("幸运值：60%", shop.luckValueText.getText().toString());
        shop.drugDialog.findViewById(R.id.drug_submit).performClick();
        // The expected drop from 800 to 730 is 70 coins, 20 more than the 50 shown before the plus
        // press.
        await(() -> "730".equals(shop.goldCoinText.getText().toString()));
        assertEquals(730, player.goldCoin);
        Map<?, ?> synthesis = (Map<?, ?>) player.data.get("synthesis");
        // The server stores the synthesis with a rate of 60, the same number as the luck value
        // shown.
        assertEquals(60, ((Number) synthesis.get("calcSynthesisRate")).intValue());
        assertEquals(7200, ((Number) synthesis.get("calcSynthesisTime")).intValue());
    }
}

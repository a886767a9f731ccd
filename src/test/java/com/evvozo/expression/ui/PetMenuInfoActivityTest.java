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

import server.GameServer;

/** The bag (PetMenuInfoActivity) of a signed-in user, through the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PetMenuInfoActivityTest {
    GameServer server;
    GameServer.Player player;
    PetMenuInfoActivity bag;

    @Before
    public void openBag() throws Exception {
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
        bag = Robolectric.setupActivity(PetMenuInfoActivity.class);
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

    @Test
    public void propsTabListsThePropsAndSellingOneAddsItsPrice() throws Exception {
        CkMyPropFragment props = (CkMyPropFragment) bag.getSupportFragmentManager().getFragments().get(0);
        await(() -> props.propAdapter != null);
        assertEquals(2, props.gridView.getCount());
        assertEquals("体力药水", props.propAdapter.getItem(0).getName());

        props.gridView.performItemClick(null, 0, 0);
        props.dialog.findViewById(R.id.btn_buy).performClick();
        assertEquals("出售单价：45金币", props.dialogPrice.getText().toString());
        props.detailDialog.findViewById(R.id.btn_confirm).performClick();
        await(() -> player.goldCoin != 1000);
        assertEquals(1045, player.goldCoin);
        assertEquals(1045, McApplication.getInstance().getUserSharedInfo().getMyCoin());
        assertEquals(2, props.propAdapter.getItem(0).getQuantity());
    }

    @Test
    public void pieceIsClaimedOnlyWhenAllAreCollected() throws Exception {
        bag.findViewById(R.id.tab_my_piece).performClick();
        CkPieceFragment pieces = (CkPieceFragment) bag.getSupportFragmentManager().getFragments().get(4);
        await(() -> pieces.pieceAdapter != null);
        pieces.gridView.performItemClick(null, 1, 1);
        pieces.dialog.findViewById(R.id.btn_use).performClick();
        assertEquals("碎片数量不够~请先收集", ShadowToast.getTextOfLatestToast());
        assertEquals(null, player.data.get("held_40002"));

        pieces.gridView.performItemClick(null, 0, 0);
        pieces.dialog.findViewById(R.id.btn_use).performClick();
        await(() -> pieces.pieceAdapter.getCount() == 1);
        assertEquals(0, player.data.get("held_40001"));
        assertEquals("玫瑰", pieces.pieceAdapter.getItem(0).getGoodsName());
    }
}

/*
 * Tests the prop, pet and pot pages that the pager adapters create, each hosted in a plain
 * FragmentActivity. The prop test runs against a local GameServer with a registered, signed-in
 * user. The use helper adds the page, clicks its action button and polls until the host finishes,
 * so a finished host means the page set a result. The other two tests need no server: one checks
 * that pages rebuild their name text after the activity is recreated, and the other checks the pot
 * id that the pot page returns as its result.
 */
package com.evvozo.expression.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.MyPetAdapter3;
import com.evvozo.expression.adapter.MyPropAdapter2;
import com.evvozo.expression.model.MyPetModel;
import com.evvozo.expression.model.MyPropModel;
import com.evvozo.expression.model.PetBean;
import com.evvozo.expression.model.PotBean;
import com.evvozo.expression.model.PropBean;
import com.evvozo.expression.model.User;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.GameServer;

/** A prop page (MyPropFragment): its button uses the prop on the game server stand-in and returns it on "1000" only. */
@RunWith(RobolectricTestRunner.class)
public class MyPropFragmentTest {
    @Test
    public void usingAPropReturnsItOnlyWhenTheServerAgrees() throws Exception {
        GameServer server = new GameServer().start();
        try {
            GameServer.Player player = new GameServer.Player();
            player.userId = "10001";
            player.token = "t1";
            server.players.put(player.token, player);
            User user = new User();
            user.setUserId(player.userId);
            user.setToken(player.token);
            user.setLogged("Y");
            McApplication.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
            // Prop 99999 is one the server does not accept, so the host must stay open with no
            // result.
            assertFalse(use(server, "{\"id\":\"99999\",\"type\":\"blood\"}").isFinishing());
            FragmentActivity host = use(server, "{\"id\":\"20001\",\"type\":\"blood\",\"onceUseQuantity\":1}");
            Intent result = shadowOf(host).getResultIntent();
            assertEquals("prop", result.getStringExtra("action"));
            assertEquals("blood", result.getStringExtra("type"));
            // After the use call, the server holds 2 of prop 20001.
            assertEquals(2, player.data.get("held_20001"));
        } finally {
            server.stop();
        }
    }

    /**
     * Executes the add transaction at once so getView is non-null before the click. It then polls
     * up to 40 times (about 2 s of real time), advancing the main looper by 100 ms each time, and
     * returns the host whether or not it finished.
     */
    static FragmentActivity use(GameServer server, String json) throws InterruptedException {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MyPropFragment page = MyPropFragment.newInstance(new Gson().fromJson(json, PropBean.class), 0, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        page.getView().findViewById(R.id.actionButton).performClick();
        for (int i = 0; i < 40 && !host.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return host;
    }

    @Test
    public void adapterPagesKeepTheirItemsWhenRecreated() {
        MyPropModel props = new MyPropModel();
        props.setResult(List.of(new Gson().fromJson("{\"id\":\"20001\",\"name\":\"体力药水\"}", PropBean.class)));
        MyPetModel pets = new MyPetModel();
        pets.setResult(List.of(new Gson().fromJson("{\"id\":\"1003\",\"name\":\"绿萝\"}", PetBean.class)));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = host.get().getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, new MyPropAdapter2(fm, props).getItem(0), "prop")
                .add(android.R.id.content, new MyPetAdapter3(fm, pets, "MyPetActivity").getItem(0), "pet").commitNow();
        // recreate destroys the activity and restores the fragments by tag, so any text they show
        // must be rebuilt from their saved arguments.
        host.recreate();
        // The manager of the destroyed activity is stale and has to be fetched again.
        fm = host.get().getSupportFragmentManager();
        assertEquals("体力药水", ((MyPropFragment) fm.findFragmentByTag("prop")).nameText.getText().toString());
        assertEquals("绿萝", ((MyPetFragment) fm.findFragmentByTag("pet")).nameText.getText().toString());
    }

    @Test
    public void potPageReturnsItsPotToTheActivityThatAsked() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PotBean pot = new Gson().fromJson("{\"tubId\":\"10001\",\"imagePath\":\"p.png\"}", PotBean.class);
        MyPotFragment page = MyPotFragment.newInstance(pot, "MyPotActivity", 0, 1);
        // commitNow adds the page synchronously, so its view exists before the click.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.getView().findViewById(R.id.actionButton).performClick();
        // The page, created for "MyPotActivity", puts the pot's tubId into the result intent as
        // potId.
        assertEquals("10001", shadowOf(host).getResultIntent().getStringExtra("potId"));
    }
}

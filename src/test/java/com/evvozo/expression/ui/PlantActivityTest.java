/*
 * Drives PlantActivity against a GameServer started fresh for each test, with one player, token
 * "t1", who has no plant and is also stored as the signed-in User. open() clicks a button and
 * builds the screen that the activity started for a result. Robolectric doesn't deliver results by
 * itself, so the tests pass each picker's result code and intent back with receiveResult. Planting
 * is checked by calling the server's init endpoint directly.
 */
package com.evvozo.expression.ui;

import static com.evvozo.expression.ui.GardenStartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.InitBean;
import com.evvozo.expression.model.User;
import com.evvozo.expression.util.DensityUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.GameServer;

/** A signed-in user without a plant chooses a seed and a pot on PlantActivity and plants it, through the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlantActivityTest {
    GameServer server;
    PlantActivity plant;

    @Before
    public void signInWithoutPlant() throws Exception {
        server = new GameServer().start();
        GameServer.Player player = new GameServer.Player();
        player.userId = "10001";
        player.token = "t1";
        // The map is keyed by token, so "t1" is what the app's requests and the init call below
        // must carry.
        server.players.put(player.token, player);
        User user = new User();
        user.setUserId(player.userId);
        user.setToken(player.token);
        user.setLogged("Y");
        // Stored before setupActivity, so the user is already signed in when the activity is
        // created.
        McApplication.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
        plant = Robolectric.setupActivity(PlantActivity.class);
        await(() -> plant.plantImage.getDrawable() instanceof AnimationDrawable);
    }

    @After
    public void stopServer() {
        // @After runs even when a test fails, so no server is left running into the next test.
        server.stop();
    }

    /** Clicks a button of the activity and opens the screen it starts for a result. */
    static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        // peekNextStartedActivityForResult only looks at the queued intent and leaves it queued. A
        // later getNextStartedActivity call takes it off the queue and pairs it with the result.
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent gives the picker any extras the activity put in it, and
        // setup() runs it up to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void chosenSeedIsDownloadedAndChosenSeedAndPotReturnToPlantActivity() throws Exception {
        File anim = DensityUtil.getStorageDir(plant, "/.exp/1004");
        assertFalse(new File(anim, "plant_p").exists());
        MyPetActivity pets = open(plant, R.id.btn_pet, MyPetActivity.class);
        await(() -> pets.adapter != null);
        // Clicks position 1, the second cell, which opens the seed's dialog.
        pets.gridView.performItemClick(null, 1, 1);
        View plantButton = pets.dialog.findViewById(R.id.tv_product_dialog_buy);
        await(() -> pets.previewImage.getDrawable() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable);
        int[] at = new int[2];
        plantButton.getLocationOnScreen(at);
        // The button must be visible and end on the screen: with a top at 1700 and a height of
        // 120, 1820 must not exceed heightPixels.
        assertTrue(plantButton.getHeight() > 0 && at[1] + plantButton.getHeight() <= pets.getResources().getDisplayMetrics().heightPixels);
        plantButton.performClick();
        // Choosing the seed asks for confirmation in a SweetAlertDialog, and its confirm button
        // lets the download run.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The picker finishes once the download is done, and h.f must then be in the variety's
        // folder.
        await(pets::isFinishing);
        assertTrue(new File(anim, "h.f").exists());
        // getNextStartedActivity takes the seed picker's intent off the queue, so the intent
        // open() peeks next is the pot picker's.
        shadowOf(plant).receiveResult(shadowOf(plant).getNextStartedActivity(), shadowOf(pets).getResultCode(), shadowOf(pets).getResultIntent());

        MyPotActivity pots = open(plant, R.id.btn_pot, MyPotActivity.class);
        await(() -> pots.adapter != null);
        pots.gridView.performItemClick(null, 1, 1);
        pots.dialog.findViewById(R.id.tv_product_dialog_buy).performClick();
        // The result is read right after the click with no wait, so the pot picker must set it
        // during the click.
        shadowOf(plant).receiveResult(shadowOf(plant).getNextStartedActivity(), shadowOf(pots).getResultCode(), shadowOf(pots).getResultIntent());

        assertEquals("1004", plant.varietyId);
        assertEquals("向日葵", plant.nameText.getText().toString());
        assertEquals(2, plant.knotSeed);
        assertEquals("10001", plant.tubId);
        assertTrue(plant.plantImage.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void seedChosenAgainAfterDecliningItsDownload() throws Exception {
        MyPetActivity pets = open(plant, R.id.btn_pet, MyPetActivity.class);
        await(() -> pets.adapter != null);
        for (int i = 0; i < 2; i++) {
            pets.gridView.performItemClick(null, 1, 1);
            pets.dialog.findViewById(R.id.tv_product_dialog_buy).performClick();
            // The first dialog was cancelled and no longer shows, so on the second pass this waits
            // for a new one.
            await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        }
        assertFalse(pets.isFinishing());
    }

    @Test
    public void plantingCallsTheServerAndTheNextInitAnswersThePlant() throws Exception {
        // The name has spaces around it, and the server must end up with the name without them
        // (checked below).
        plant.nameInput.setText(" 小绿 ");
        plant.findViewById(R.id.btn_plant).performClick();
        await(plant::isFinishing);
        assertEquals(SplashActivity.class.getName(), GardenStartTest.next(plant));
        String init = new String(new URL(server.url() + "system/init?token=t1").openStream().readAllBytes(), "UTF-8");
        BaseModel<InitBean> answer = BaseModel.String2Bean(init, new TypeToken<BaseModel<InitBean>>() {}.getType());
        // No seed was chosen in this test, yet the server records variety 1003 for the plant.
        assertEquals("1003", answer.getResult().getPlant().getVarietyId());
        assertEquals("小绿", answer.getResult().getPlant().getName());
    }
}

/*
 * Signs in a player with plant p1 on a GameServer started for each test. The app gets the same
 * plant by turning the server's map into an InitPlantBean through Gson, so app and server start in
 * step. Each test then drives one screen: renaming on SetActivity, the update check on
 * BzsmActivity, a task reward on SjrwActivity and a gallery pick on PersonInfoActivity. await
 * moves between the server's thread and the main looper until a condition holds.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.InitPlantBean;
import com.evvozo.expression.model.SjrwModel;
import com.evvozo.expression.model.User;
import com.evvozo.expression.user.UserSession;
import com.google.gson.Gson;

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

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.GameServer;

/** Settings and random tasks of a signed-in user with a plant, through the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    GameServer server;
    GameServer.Player player;

    @Before
    public void signInWithPlant() throws Exception {
        server = new GameServer().start();
        player = new GameServer.Player();
        player.userId = "10001";
        player.token = "t1";
        // Growth starts at 0, so any reward the task test gives shows as growth above 0.
        player.plant = GameServer.map("plantId", "p1", "name", "小绿", "level", 1, "growth", 0, "startGrowth", 0, "endGrowth", 100);
        server.players.put(player.token, player);
        User user = new User();
        user.setUserId(player.userId);
        user.setToken(player.token);
        user.setLogged("Y");
        McApplication.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
        // A Gson round trip copies the map's keys into the bean's fields of the same names.
        McApplication.getInstance().initPlant = new Gson().fromJson(new Gson().toJson(player.plant), InitPlantBean.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls for up to 100 rounds, each sleeping 50 ms of real time for the server and then running
     * 100 ms of main-looper time. After about 5 s it returns without failing, and the asserts that
     * follow fail instead.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void renamingPlantStoresServersNewName() throws Exception {
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        // The same button is clicked before the text is set and again after, and only then is the
        // rename expected.
        set.findViewById(R.id.nicknameButton).performClick();
        ((EditText) set.findViewById(R.id.nicknameEdit)).setText("大绿");
        set.findViewById(R.id.nicknameButton).performClick();
        await(() -> "大绿".equals(McApplication.getInstance().initPlant.getName()));
        // The new name must reach the server's player, the app's plant and the shown text.
        assertEquals("大绿", player.plant.get("name"));
        assertEquals("大绿", McApplication.getInstance().initPlant.getName());
        assertEquals("大绿", set.nicknameText.getText().toString());
    }

    @Test
    public void aboutOffersTheServersNewerVersion() throws Exception {
        server.appVersion = "75";
        BzsmActivity about = Robolectric.setupActivity(BzsmActivity.class);
        about.findViewById(R.id.about_layout).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "检查更新".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新", dialog.getConfirmText());
        // With appVersion "75" the dialog must show 1.0.75. The content is also the assertion
        // message, so a failure prints it.
        assertTrue(dialog.getContentText(), dialog.getContentText().startsWith("版本号：1.0.75\n发布时间：2026-1"));
    }

    @Test
    public void taskRewardOnlyOnceWhenDone() throws Exception {
        // Marks the task done on the server before the screen loads its list.
        server.list(player, "done").add("stask1001");
        SjrwActivity sjrw = Robolectric.setupActivity(SjrwActivity.class);
        await(() -> sjrw.taskAdapter != null);
        // Position 1 is taken to be stask1001.
        SjrwModel task = sjrw.taskAdapter.getItem(1);
        sjrw.onTaskClicked(task);
        await(() -> server.list(player, "received").contains("stask1001"));
        await(() -> sjrw.taskAdapter.getItem(1).isReceived());
        assertTrue(McApplication.getInstance().initPlant.getGrowth() > 0);
        sjrw.onTaskClicked(sjrw.taskAdapter.getItem(1));
        // No wait here, so the toast from the second click must appear at once.
        assertEquals("该任务已完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileKeepsTheHeadImageChosenFromTheGallery() {
        PersonInfoActivity info = Robolectric.setupActivity(PersonInfoActivity.class);
        info.openGallery();
        Uri picked = Uri.fromFile(new java.io.File(info.imageDir, "picked.jpg"));
        // Answers the gallery request with RESULT_OK and a file URI in the activity's imageDir.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        info.findViewById(R.id.btn_save).performClick();
        // The picked URI's string is what the saved user must hold as its head image URL.
        assertEquals(picked.toString(), UserSession.getInstance(info).getLoggedUser().getHeadImgURL());
    }
}

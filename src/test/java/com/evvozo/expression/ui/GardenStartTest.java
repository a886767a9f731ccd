/*
 * Robolectric tests cover the garden app's start path: splash routing, phone-code login, the IM
 * login handler, the update guide, and the splash's update and failure dialogs. A new GameServer
 * starts before each test and stops after it. Tests set its players, codes, appVersion and path
 * handlers directly to steer what the app receives. await polls a condition while idling the main
 * looper. next only peeks at the started intent, so it can be asked repeatedly.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.User;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.util.DensityUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** The garden app's start path through its own classes and the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GardenStartTest {
    GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper while background work and answers arrive, until done or 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s real time. It returns quietly on timeout, so the
        // assertion that follows reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    static String next(android.app.Activity activity) {
        // Peeking leaves the intent in place; getNextStartedActivity would consume it and make a
        // second call return null.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashSendsSignedOutUserToLogin() throws Exception {
        // Logging out of EMClient first makes the splash see a signed-out user.
        EMClient.getInstance().logout(true, null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        await(() -> next(splash) != null);
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void phoneLoginWithSentCodeSignsIn() throws Exception {
        LoginByPhoneActivity login = Robolectric.setupActivity(LoginByPhoneActivity.class);
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800000001");
        login.findViewById(R.id.get_sms_code_button).performClick();
        // The button is expected to disable once counting starts; the code the server issued is
        // read from server.codes, keyed by the phone number.
        await(() -> login.isCounting);
        assertFalse(login.sendCodeButton.isEnabled());
        String code = server.codes.get("13800000001");

        // Prefixing x makes the code wrong, so the error toast must appear and the login screen
        // must stay open.
        login.passwordEdit.setText("x" + code);
        login.findViewById(R.id.login_button).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        login.passwordEdit.setText(code);
        login.findViewById(R.id.login_button).performClick();
        await(login::isFinishing);
        assertEquals(SplashActivity.class.getName(), next(login));
        // The first player the server holds is taken as the one the login made; its token must
        // match the one UserSession stored.
        GameServer.Player player = server.players.values().iterator().next();
        assertEquals(player.token, UserSession.getInstance(login).getLoggedUserToken());
        assertTrue(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void imLoginWithEmptyPasswordFails() throws Exception {
        EMClient.getInstance().logout(true, null);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The handler is fed an answer directly: code 1000 with an empty easemobPwd. The test
        // expects a toast starting with the failure text, no IM login and no next activity.
        LoginResponseHandler handler = new LoginResponseHandler(login);
        handler.onStart();
        handler.onSuccess(200, null, "{\"code\":\"1000\",\"result\":{\"easemobId\":\"u1\",\"easemobPwd\":\"\"}}".getBytes("UTF-8"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertEquals(null, next(login));
    }

    @Test
    public void guideLastTapStoresGuideVersion() throws Exception {
        UpdateGuideActivity guide = Robolectric.setupActivity(UpdateGuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // Paging to the third page needs the looper idled before the visible hint can be found and
        // tapped.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        visibleHint(pager).performClick();
        // Tapping the hint stores 74 as the last guide code and opens MainActivity.
        assertEquals(74, McApplication.getInstance().getUserSharedInfo().getLastUpdateGuideCode());
        assertEquals(MainActivity.class.getName(), next(guide));
    }

    static View visibleHint(ViewPager pager) {
        // Scans the pager's child views and keeps the last one whose guideHintText is visible, or
        // null if none is; each page must contain that view.
        View hint = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.guideHintText);
            if (page.getVisibility() == View.VISIBLE) {
                hint = page;
            }
        }
        return hint;
    }

    @Test
    public void recreatedGuideKeepsItsLastPageHint() throws Exception {
        // The guide is recreated on its last page, and the new instance must still show the hint.
        ActivityController<UpdateGuideActivity> guide = Robolectric.buildActivity(UpdateGuideActivity.class).setup();
        ((ViewPager) guide.get().findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(visibleHint((ViewPager) guide.get().findViewById(R.id.pager)));
    }

    /** A signed-in player whose plant is of seed 1003, with its animation not yet on the device. */
    GameServer.Player signInWithPlant() {
        GameServer.Player player = new GameServer.Player();
        player.userId = "10001";
        player.token = "t1";
        player.plant = GameServer.map("plantId", "p1", "name", "小绿", "varietyId", "1003",
                "variety", GameServer.map("animAsset", server.url() + "files/exp_1003.zip", "animAssetSize", 10));
        server.players.put(player.token, player);
        User user = new User();
        user.setUserId(player.userId);
        user.setToken(player.token);
        user.setLogged("Y");
        McApplication.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
        // Deleting the local folder for seed 1003 forces the splash to fetch the animAsset zip
        // named in the plant's variety.
        DensityUtil.deleteFiles(DensityUtil.getStorageDir(McApplication.getInstance(), "/.exp/1003").getPath());
        // The callbacks are left empty; the login is started so the splash treats the user as
        // signed in to IM.
        EMClient.getInstance().login(player.userId, "p", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) {}
            public void onProgress(int progress, String status) {}
        });
        return player;
    }

    @Test
    public void splashAsksForAnUpdateOnlyForAHigherVersionCode() throws Exception {
        signInWithPlant();
        // An appVersion of 100 must bring up an update dialog, while 8 lets the splash go on to
        // UpdateGuideActivity.
        server.appVersion = "100";
        Robolectric.setupActivity(SplashActivity.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        server.appVersion = "8";
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        await(() -> next(splash) != null);
        assertEquals(UpdateGuideActivity.class.getName(), next(splash));
    }

    @Test
    public void splashFailuresOfferARefreshThatGoesOn() throws Exception {
        GameServer.Player player = signInWithPlant();
        // The original init handler is kept. Its replacement answers with only the plant map,
        // which must make the splash show errorDialog.
        GameServer.Path init = server.paths.get("GET /system/init");
        server.on("GET", "/system/init", r -> GameServer.map("plant", player.plant));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        await(() -> splash.errorDialog != null);
        SweetAlertDialog answerError = splash.errorDialog;
        assertTrue(answerError.isShowing());

        server.on("GET", "/system/init", init);
        // This is the same map signInWithPlant put in the player, so changing it changes what
        // later answers carry.
        Map<String, Object> variety = (Map<String, Object>) player.plant.get("variety");
        variety.put("animAsset", server.url() + "files/none.zip");
        // Pressing cancel_button is expected to retry. With the zip now missing, a new dialog
        // object replaces the old one, which is why the wait compares references.
        answerError.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        await(() -> splash.errorDialog != answerError);
        assertTrue(splash.errorDialog.isShowing());

        // With the real zip restored, the next retry must pass on to the update guide.
        variety.put("animAsset", server.url() + "files/exp_1003.zip");
        splash.errorDialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        await(() -> next(splash) != null);
        assertEquals(UpdateGuideActivity.class.getName(), next(splash));
    }
}

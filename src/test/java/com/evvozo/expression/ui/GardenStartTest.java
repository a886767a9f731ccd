/*
 * Walks the app's start path: splash routing, phone sign-in with an SMS code, the
 * instant-messaging login step and the update guide. A GameServer is started before each test and
 * stopped after it. Tests read started activities through next and poll with await until
 * asynchronous answers arrive. Some tests log EMClient out first, so a sign-in left over from an
 * earlier test does not change the route.
 */
package com.evvozo.expression.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.hyphenate.chat.EMClient;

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
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Peeks at the next started activity rather than taking it, so repeated calls inside await and
     * then in the assertion see the same intent; returns null when nothing was started.
     */
    static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashSendsSignedOutUserToLogin() throws Exception {
        // Logging out of EMClient first makes the splash see a signed-out user, so it routes to
        // LoginActivity.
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
        // Once the countdown runs, the send button is disabled; the code the server issued for
        // this phone is then read straight from server.codes.
        await(() -> login.isCounting);
        assertFalse(login.sendCodeButton.isEnabled());
        String code = server.codes.get("13800000001");

        // The x prefix makes the code wrong, so the server rejects it, the error toast appears and
        // the screen stays open.
        login.passwordEdit.setText("x" + code);
        login.findViewById(R.id.login_button).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        login.passwordEdit.setText(code);
        login.findViewById(R.id.login_button).performClick();
        // With the right code, the screen finishes and starts SplashActivity. The only player on
        // the server was created by this sign-in, so its token must match the session.
        await(login::isFinishing);
        assertEquals(SplashActivity.class.getName(), next(login));
        GameServer.Player player = server.players.values().iterator().next();
        assertEquals(player.token, UserSession.getInstance(login).getLoggedUserToken());
        assertTrue(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void imLoginWithEmptyPasswordFails() throws Exception {
        EMClient.getInstance().logout(true, null);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Feeds the handler a success answer directly, with no server request. The empty IM
        // password makes the login fail, so the only result is a toast starting with the failure
        // text, and no activity is started.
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
        // Page 2 is the last guide page. ViewPager also keeps neighbouring pages as children, so
        // the loop picks the page whose hint is visible; if none is visible, hint stays null and
        // the click fails.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View hint = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.guideHintText);
            if (page.getVisibility() == View.VISIBLE) {
                hint = page;
            }
        }
        hint.performClick();
        // Tapping the hint stores the asserted value as the last guide code and moves on to
        // MainActivity.
        assertEquals(74, McApplication.getInstance().getUserSharedInfo().getLastUpdateGuideCode());
        assertEquals(MainActivity.class.getName(), next(guide));
    }
}

/*
 * Runs the login screen against an in-process server, started with port 0 before each test and
 * stopped after it, with the app pointed at it through the sauceapp.server system property. One
 * test goes from a fresh main screen to the login screen, sends an SMS code and logs in with the
 * code the server stored. The others check refused input and the routes that open the login
 * screen. type, next and await are the shared steps: typing key by key, following the last started
 * intent, and idling with real sleeps until a condition holds.
 */
package com.bratalin.login_module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bratalin.login_module.R;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The assertions below expect the server to treat this number as user 1.
     */
    private static final String TEL = "13800000001";
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        // Set before any activity is built, so the app's requests go to this server.
        System.setProperty("sauceapp.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared once the server is down, so the property never points at a stopped server.
        System.clearProperty("sauceapp.server");
    }

    @Test
    public void phoneAndTheSmsCodeLogInAndLandOnTheMainTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A main screen with no login starts the login screen; next builds that activity from the
        // started intent.
        LoginActivity login = next(main);
        type(login.findViewById(R.id.et_tel), TEL);
        login.findViewById(R.id.tv_send_sms).performClick();
        // The send button stops being clickable once the code request has gone through, and only
        // then does the server's store hold a code.
        await(() -> !login.findViewById(R.id.tv_send_sms).isClickable());
        // Reads the code the server recorded for this number, so no real SMS is needed.
        type(login.findViewById(R.id.et_code), server.store.smsCodes.get(TEL));
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen, while the main screen below stays open.
        await(login::isFinishing);

        assertEquals("1", SPUtil.get(SPUtil.ID, ""));
        assertEquals(true, SPUtil.get(SPUtil.USERLOGINFLAG, false));
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_send_sms).performClick();
        // The empty-number check shows its toast after a single idle, with no wait for the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号码不可输入为空", ShadowToast.getTextOfLatestToast());

        // no code was sent: the server refuses the login and the loading dialog goes
        type(login.findViewById(R.id.et_tel), TEL);
        type(login.findViewById(R.id.et_code), "0");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "登录失败:验证码不对".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) login.findViewById(R.id.et_code)).setText("");

        // type appends, so the code field was emptied first. A real code is now requested for the
        // same number.
        login.findViewById(R.id.tv_send_sms).performClick();
        await(() -> !login.findViewById(R.id.tv_send_sms).isClickable());
        type(login.findViewById(R.id.et_code), "000000");
        login.findViewById(R.id.btn_login).performClick();
        // One idle is enough here before the toast is checked, unlike the server's refusal above.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码不对哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(false, SPUtil.get(SPUtil.USERLOGINFLAG, false));
    }

    @Test
    public void aLoggedOutStartAndTheLoginRouteReachTheLoginScreen() {
        SPUtil.put(SPUtil.USERLOGINFLAG, true);
        // With the login flag set, the main screen starts nothing.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());

        // With all preferences cleared, the main screen opens the login screen instead.
        SPUtil.clear();
        Intent next = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // ARouter has to be initialised before navigation. The route /login/index then starts the
        // login screen through the application.
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/login/index").navigation();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Types the text one key at a time, as the phone field formats itself while typed. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Real sleeps give background work time to finish. The main looper is idled each round so
     * results posted back are delivered, and the test fails after 10 s.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

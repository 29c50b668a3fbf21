/*
 * Opens the settings screen against a server holding user 1 and walks its entries in order. About
 * starts AboutAppActivity, the upgrade check toasts that the app is current, and back finishes the
 * screen. Because that instance is finishing, a fresh one is built for the log-out. After
 * confirmation, the log-out must clear the saved login flag and user id and start SplashActivity.
 */
package com.bratalin.sauceapp.activity;

import static com.bratalin.sauceapp.TabsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Settings: about, the upgrade check (never an upgrade), 返回, and log-out back to the start. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    private StandInServer server;

    @Before
    public void start() {
        server = serverWithUser("1", "13800000001");
    }

    @After
    public void stop() {
        stopServer(server);
    }

    @Test
    public void aboutUpdateBackAndLogOut() {
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(setting, R.id.tv_about);
        assertEquals(AboutAppActivity.class, nextStarted(setting, null, null));
        click(setting, R.id.tv_update);
        waitForToast("你现在是最新版哦！");
        click(setting, R.id.iv_back);
        assertTrue(setting.isFinishing());
        // A new instance is needed since the first one is already finishing.
        setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();

        click(setting, R.id.tv_login_out);
        confirmDialog();
        assertTrue(setting.isFinishing());
        // The confirmed log-out clears both the stored login flag and the stored user id before
        // handing over to the splash screen.
        assertFalse((Boolean) SPUtil.get("login", false));
        assertEquals("", SPUtil.get("id", ""));
        assertEquals(SplashActivity.class, nextStarted(setting, null, null));
    }
}

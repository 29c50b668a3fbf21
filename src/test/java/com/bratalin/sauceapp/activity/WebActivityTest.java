/*
 * Follows the privacy link on the login screen: the click must start WebActivity. A WebActivity
 * built without any intent extras must still show the privacy title and load the privacy page from
 * the test server's address. The WebView is the first child of the webview container, and
 * Robolectric's shadow reports the last URL it was asked to load.
 */
package com.bratalin.sauceapp.activity;

import static com.bratalin.sauceapp.TabsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratalin.login_module.view.LoginActivity;
import com.bratalin.sauceapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The login's 《隐私政策》 opens the privacy page from the server setting, through the X5 WebView. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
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
    public void theLoginsPrivacyLinkLoadsThePrivacyPageFromTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_permit_prevacy);
        assertEquals(WebActivity.class, nextStarted(login, null, null));
        // Built without the login's intent, so the title and URL asserted below do not come from
        // its extras.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals("用户隐私声明", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webview)).getChildAt(0);
        // The expected URL is the server's base URL followed by the page path, so it follows
        // whatever base URL the test server has.
        assertEquals(server.url() + "littlepack/public/privacy-agreement.html", shadowOf(page).getLastLoadedUrl());
    }
}

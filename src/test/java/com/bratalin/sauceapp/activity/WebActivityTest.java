package com.bratalin.sauceapp.activity;

import static com.bratalin.sauceapp.TabsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.bratalin.sauceapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The privacy page comes from the server setting, through the X5 WebView. */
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
    public void loadsThePrivacyPageFromTheServer() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webview)).getChildAt(0);
        assertEquals(server.url() + "littlepack/public/privacy-agreement.html", shadowOf(page).getLastLoadedUrl());
    }
}

/*
 * Starts the server with seed user 1 and the sharing SDK, opens the invite screen and waits for
 * its QR code image to load. It then checks that the share button starts a chooser wrapping an
 * ACTION_SEND intent that carries the user's invite link.
 */
package com.bratalin.sauceapp.activity;

import static com.bratalin.sauceapp.TabsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.bratalin.sauceapp.App;
import com.bratalin.sauceapp.R;
import com.mob.MobSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The invite screen: the QR code of the user's link, and the share sheet carrying that link. */
@RunWith(RobolectricTestRunner.class)
public class UserInviteActivityTest {
    private StandInServer server;

    @Before
    public void start() {
        // serverWithUser and stopServer come from TabsTesting and bracket every test.
        server = serverWithUser("1", "13800000001");
        // as the app's SDK start-up (base_module ApplicationService) does
        MobSDK.init(App.getInstance(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    }

    @After
    public void stop() {
        stopServer(server);
    }

    @Test
    public void showsTheQrCodeAndSharesTheLink() {
        UserInviteActivity invite = Robolectric.buildActivity(UserInviteActivity.class).setup().get();
        ImageView qrcode = invite.findViewById(R.id.iv_qrcode);
        // The QR image is set asynchronously, so the test waits until the ImageView has a
        // drawable.
        waitFor("QR code", () -> qrcode.getDrawable() != null);

        click(invite, R.id.btn_share);
        // The started activity is the chooser; the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(App.getInstance()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link ends with userId=1, the id given to serverWithUser.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("index.html?userId=1"));
    }
}

/*
 * Opens the 我的 tab for seed user 1 and checks the nickname and grade, the company dialog, the
 * settings, wallet and invite screens, and the service chat. The service entry starts nothing
 * until a package with the chat app's name is installed through the package manager shadow; after
 * that it starts a chat intent with a fixed URI. The grade is read from the UserFragment's own
 * view because the home layout has a view with the same id.
 */
package com.bratalin.sauceapp.fragment;

import static com.bratalin.sauceapp.TabsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.activity.MyWalletActivity;
import com.bratalin.sauceapp.activity.UserInviteActivity;
import com.bratalin.sauceapp.activity.UserSettingActivity;
import com.bratalin.sauceapp.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The User tab: nickname and grade, the company dialog, its three screens, and the QQ service chat only where QQ is installed. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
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
    public void showsTheUserAndOpensItsEntries() {
        MainActivity main = openTab("我的");
        assertEquals("答题赚-MQ==", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // fragment_home holds a tv_grade too
        UserFragment user = (UserFragment) main.getSupportFragmentManager().getFragments().get(1);
        waitForText(user.getView().findViewById(R.id.tv_grade), "硕士 · 答对150题");

        click(main, R.id.tv_company);
        assertTrue(dialogMessage().contains("队伍40%的收益"));
        confirmDialog();

        click(main, R.id.tv_setting);
        assertEquals(UserSettingActivity.class, nextStarted(main, null, null));
        click(main, R.id.tv_my_wallet);
        assertEquals(MyWalletActivity.class, nextStarted(main, null, null));
        click(main, R.id.tv_my_invite);
        assertEquals(UserInviteActivity.class, nextStarted(main, null, null));

        click(main, R.id.tv_my_service);
        // With the chat app's package absent, the click starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a PackageInfo with that package name is all the second click needs to open
        // the chat.
        shadowOf(main.getPackageManager()).installPackage(qq);
        click(main, R.id.tv_my_service);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", chat.getDataString());
    }
}

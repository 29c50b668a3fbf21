/*
 * Exercises the wallet screen on a new in-process server with a seed user logged in. open waits
 * for the balance text, choose taps one option row in ry_cash, and cash taps the button found by
 * its label. The request goes out only after confirmDialog. Its toast, the server store's balance
 * and whether the screen finishes show the outcome.
 */
package com.bratalin.sauceapp.activity;

import static com.bratalin.sauceapp.TabsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import server.StandInServer;

/** The wallet: balance from the server; only the 50 option, and only from a balance of 50; the confirmed request lowers the balance. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    private StandInServer server;

    @Before
    public void start() {
        server = serverWithUser("1", "13800000001");
    }

    @After
    public void stop() {
        stopServer(server);
    }

    private MyWalletActivity open(String balance) {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Waiting for the exact balance text makes sure the server's reply is bound before any
        // tap.
        waitForText(wallet.findViewById(R.id.tv_all), balance);
        return wallet;
    }

    private static void choose(MyWalletActivity wallet, int option) {
        RecyclerView options = wallet.findViewById(R.id.ry_cash);
        // findViewByPosition returns only rows that are laid out, so the option must be on screen.
        options.getLayoutManager().findViewByPosition(option).findViewById(R.id.ll_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 立即提现 (the option rows hold a tv_cash too) */
    private static void cash(MyWalletActivity wallet) {
        withText(wallet.getWindow().getDecorView(), "立即提现").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cashWithinTheBalanceLowersIt() {
        MyWalletActivity wallet = open("56.80");
        cash(wallet);
        waitForToast("你还没有选择金额");
        // Options 1 and 4 are each refused by their own rule; only option 0 is accepted below.
        choose(wallet, 1);
        waitForToast("你还没有连续登陆50天哦！");
        choose(wallet, 4);
        waitForToast("你的学位不足！");
        choose(wallet, 0);
        cash(wallet);
        confirmDialog();
        // 56.80 less 50 leaves 6.80, both in the toast and in the server's store.
        waitForToast("提现申请已提交，余额6.80元");
        assertTrue(wallet.isFinishing());
        assertEquals(6.8, server.store.byId("1").balance, 0.001);
    }

    @Test
    public void cashAboveTheBalanceIsRefused() {
        // Switches the login to user 3, whose balance of 8.60 is below the 50 option.
        SPUtil.put("id", "3");
        SPUtil.put("username", "13800000003");
        MyWalletActivity poor = open("8.60");
        choose(poor, 0);
        waitForToast("你的提现金额不足");
        cash(poor);
        // The refused option was not kept as chosen, so cashing asks for an amount again.
        waitForToast("你还没有选择金额");

        // the balance shown was 56.80, but it was spent elsewhere before the request
        SPUtil.put("id", "1");
        SPUtil.put("username", "13800000001");
        MyWalletActivity wallet = open("56.80");
        choose(wallet, 0);
        // The stored balance drops to 20 after the screen showed 56.80. The screen still sends the
        // request, and the server answers with a failure.
        server.store.byId("1").balance = 20;
        cash(wallet);
        confirmDialog();
        waitForToast("申请失败");
        assertFalse(wallet.isFinishing());
        assertEquals(20, server.store.byId("1").balance, 0.001);
        // After the failure the screen stays open and still shows the old balance.
        assertEquals("56.80", ((TextView) wallet.findViewById(R.id.tv_all)).getText().toString());
    }
}

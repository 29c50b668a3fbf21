/*
 * Opens the 任务 tab for seed user 1, presses each paying task and waits for its coin toast. It then
 * checks the server balance and that the daily test and cash withdrawal entries start their
 * screens. Each earn call waits for its toast before the next click, so the credits happen one at
 * a time.
 */
package com.bratalin.sauceapp.fragment;

import static com.bratalin.sauceapp.TabsTesting.*;
import static org.junit.Assert.assertEquals;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.activity.MyWalletActivity;
import com.bratalin.sauceapp.activity.QuestionIdiomActivity;
import com.bratalin.sauceapp.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The Work tab: each task credits the balance by the server's rule, and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {
    private StandInServer server;

    @Before
    public void start() {
        server = serverWithUser("1", "13800000001");
    }

    @After
    public void stop() {
        stopServer(server);
    }

    /**
     * Clicks the entry and waits until the coin toast shows exactly the expected text.
     */
    private void earn(MainActivity main, int id, String shown) {
        click(main, id);
        waitFor(shown, () -> shown.equals(coinToast()));
    }

    @Test
    public void tasksCreditTheBalanceAndOpenTheirScreens() {
        MainActivity main = openTab("任务");
        earn(main, R.id.tv_sign, "签到：+0.50元");
        // A second sign-in on the same day shows a toast instead of paying.
        click(main, R.id.tv_sign);
        waitForToast("今天已经签到过了");
        earn(main, R.id.tv_help, "助力奖励金：+0.30元");
        earn(main, R.id.tv_work, "兼职奖励金：+1.00元");
        earn(main, R.id.tv_retire, "硕士等级奖励金：+10.00元");
        // 56.8 + 0.5 + 0.3 + 1.0 + 10 = 68.6 on the server.
        assertEquals(56.8 + 0.5 + 0.3 + 1.0 + 10, server.store.byId("1").balance, 0.001);

        click(main, R.id.tv_daily_test);
        // The daily test reuses the idiom quiz with the title 每日一测.
        assertEquals(QuestionIdiomActivity.class, nextStarted(main, "title", "每日一测"));
        click(main, R.id.rl_cash_withdrawal);
        assertEquals(MyWalletActivity.class, nextStarted(main, null, null));
    }
}

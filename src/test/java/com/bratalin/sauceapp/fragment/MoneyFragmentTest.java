/*
 * Opens the 收益 tab for seed user 1 after adding 30 to that user's first earning record. It checks
 * the figures shown from the server, the two info dialogs, the rules screen and the two apprentice
 * lists. The grade text 博士 is awaited before any figure is read. Each dialog is confirmed before
 * the next click, so each check reads its own dialog's message.
 */
package com.bratalin.sauceapp.fragment;

import static com.bratalin.sauceapp.TabsTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.activity.ChildListActivity;
import com.bratalin.sauceapp.activity.RuleActivity;
import com.bratalin.sauceapp.view.MainActivity;
import com.bratalin.sauceapp.widget.CustomHorizontalProgresWithNum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The Money tab: the user's figures from the server, the two info dialogs, the rules and the apprentice lists. */
@RunWith(RobolectricTestRunner.class)
public class MoneyFragmentTest {
    private StandInServer server;

    @Before
    public void start() {
        server = serverWithUser("1", "13800000001");
        // seed user 1 earned 1.60 itself; 30 more yesterday makes the bar show 5% of the next red pack (600)
        server.store.byId("1").earnings.get(0).amount += 30;
    }

    @After
    public void stop() {
        stopServer(server);
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFiguresAndOpensDialogsRulesAndApprentices() {
        MainActivity main = openTab("收益");
        waitForText(main.findViewById(R.id.tv_stage), "博士");
        // own 31.60; apprentices 2,3,4 earned 1.50 (30%: 0.45); their apprentices 22.10 (5%: 1.105)
        assertEquals("31.60", text(main, R.id.tv_all_revenue));
        // The total is 31.60 + 0.45 + 1.105 = 33.155, shown to two places as 33.16.
        assertEquals("33.16", text(main, R.id.tv_total_revenue));
        assertEquals("0.45", text(main, R.id.tv_child_revenue));
        // The 1.105 share from the apprentices' apprentices is likewise shown to two places as
        // 1.11.
        assertEquals("1.11", text(main, R.id.tv_grad_child_revenue));
        assertEquals("600.00", text(main, R.id.tv_stage_money));
        assertEquals("学历升级红包：5.52%", text(main, R.id.tv_all_percent));
        // The bar holds a whole number, 5, while the label above gives 5.52%.
        assertEquals(5, ((CustomHorizontalProgresWithNum) main.findViewById(R.id.horizontalProgress2)).getProgress());

        click(main, R.id.rl_child_revenue);
        assertTrue(dialogMessage().contains("30%"));
        confirmDialog();
        click(main, R.id.rl_gradChild_revenue);
        assertTrue(dialogMessage().contains("5%"));
        confirmDialog();

        click(main, R.id.tv_rule);
        assertEquals(RuleActivity.class, nextStarted(main, null, null));
        click(main, R.id.ll_child_percent);
        // The same list screen serves both levels; the type extra is 1 for apprentices and 2 for
        // their apprentices.
        assertEquals(ChildListActivity.class, nextStarted(main, "type", "1"));
        click(main, R.id.ll_gradChild_percent);
        assertEquals(ChildListActivity.class, nextStarted(main, "type", "2"));
    }
}

/*
 * Clicks each of the four bottom tabs by its label and checks that only that tab's marker view is
 * shown, so each tab swaps in its own fragment layout. Tabs are found by text in the window's view
 * tree. The main looper is idled after each click so the fragment change has run before the check.
 */
package com.bratalin.sauceapp.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratalin.sauceapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsOwnLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] tabs = {"首页", "任务", "收益", "我的"};
        // a view only each tab's layout holds: fragment_home, fragment_work, fragment_money, fragment_user
        int[] views = {R.id.rl_idiom, R.id.tv_daily_test, R.id.tv_rule, R.id.tv_setting};
        for (int i = 0; i < tabs.length; i++) {
            ArrayList<View> found = new ArrayList<>();
            // The first view carrying the tab's label is taken as the tab itself.
            main.getWindow().getDecorView().findViewsWithText(found, tabs[i], View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < views.length; j++) {
                View view = main.findViewById(views[j]);
                if (i == j) {
                    assertTrue(tabs[i], view.isShown());
                } else {
                    // A marker view may not exist yet if its fragment was never created, so null
                    // counts as not shown.
                    assertFalse(tabs[i], view != null && view.isShown());
                }
            }
        }
    }
}

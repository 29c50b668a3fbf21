/*
 * Opens MainActivity on the home tab against the quiz test server and waits for the grade line,
 * which appears once the user's data has loaded. It then checks that each of the five entries
 * starts its screen with the right title extra and that the banner holds one view. It also checks
 * that sign-in and the red pack credit the server-side balance, starting from 56.8.
 */
package com.bratalin.sauceapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratalin.sauceapp.QuizTestSupport;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.activity.QuestionAdActivity;
import com.bratalin.sauceapp.activity.QuestionCarLicenseActivity;
import com.bratalin.sauceapp.activity.QuestionIdiomActivity;
import com.bratalin.sauceapp.activity.QuestionMathActivity;
import com.bratalin.sauceapp.activity.UserRankActivity;
import com.bratalin.sauceapp.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends QuizTestSupport {

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 学历：硕士 only appears after the user's grade arrives from the server, so the other checks
        // run on a loaded screen.
        waitFor("the grade", () -> ((TextView) main.findViewById(R.id.tv_grade)).getText().toString().equals("学历：硕士"));
        return main;
    }

    @Test
    public void entriesOpenTheirScreensAndTheBannerShows() {
        MainActivity main = home();
        // The banner container holds exactly one child view.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.rl_ad_banner)).getChildCount());
        int[] entries = {R.id.rl_idiom, R.id.rl_math, R.id.rl_car, R.id.rl_ad, R.id.rl_rank};
        Class<?>[] screens = {QuestionIdiomActivity.class, QuestionMathActivity.class, QuestionCarLicenseActivity.class, QuestionAdActivity.class, UserRankActivity.class};
        // The ad quiz and rank screens are started with no title extra, hence null.
        String[] titles = {"成语答题", "数学答题", "驾照题库", null, null};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(titles[i], next.getStringExtra("title"));
        }
    }

    @Test
    public void signInPaysOnceADayAndSaysSoTheSecondTime() {
        MainActivity main = home();
        main.findViewById(R.id.ll_sign).performClick();
        waitFor("the sign-in", () -> ShadowToast.getLatestToast() != null);
        assertEquals("签到：+0.50元", latestToast());
        // 56.8 plus the 0.50 sign-in is 57.3.
        assertEquals(57.3, user.balance, 0.001);

        // Clearing the toasts makes the next wait end only on the second sign-in's toast, not the
        // first one.
        ShadowToast.reset();
        main.findViewById(R.id.ll_sign).performClick();
        waitFor("the second sign-in", () -> ShadowToast.getLatestToast() != null);
        assertEquals("今天已经签到过了", latestToast());
        // A second sign-in on the same day credits nothing, so the balance stays at 57.3.
        assertEquals(57.3, user.balance, 0.001);
    }

    @Test
    public void redPackCreditsTheBalance() {
        MainActivity main = home();
        main.findViewById(R.id.iv_read_pack).performClick();
        waitFor("the red pack", () -> ShadowToast.getLatestToast() != null);
        assertEquals("红包：+0.20元", latestToast());
        // 56.8 plus the 0.20 red pack is 57.0.
        assertEquals(57.0, user.balance, 0.001);
    }
}

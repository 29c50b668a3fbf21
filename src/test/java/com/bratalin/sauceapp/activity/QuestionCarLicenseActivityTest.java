/*
 * Runs the car licence quiz against the in-process server with user 1 logged in through
 * QuizTestSupport. open sets the user's cursor so the wanted question is served next, builds the
 * screen and waits for that question's text from the server's seed. option finds an answer row by
 * its label. Each test answers once, then checks the toast, the user's count or balance in the
 * store, and the next question shown after two seconds of looper time.
 */
package com.bratalin.sauceapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.sauceapp.QuizTestSupport;
import com.bratalin.sauceapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Seed questions: 1 true/false "对", 2 options "12个月", 3 options with a picture (id % 3 == 0), 4 true/false "错". */
@RunWith(RobolectricTestRunner.class)
public class QuestionCarLicenseActivityTest extends QuizTestSupport {
    private QuestionCarLicenseActivity quiz;

    private void open(int id) {
        // Cursor id - 1 is the zero-based seed index of question id, for example 1 for question 2.
        user.cursors.put("carLicense", id - 1);
        quiz = Robolectric.buildActivity(QuestionCarLicenseActivity.class, new Intent().putExtra("title", "驾照题库")).setup().get();
        waitForQuestion(id);
        assertEquals("驾照题库", ((TextView) quiz.findViewById(R.id.tv_title)).getText().toString());
    }

    private void waitForQuestion(int id) {
        // The expected text comes from the same seed the server serves.
        String text = server.store.seed.getAsJsonArray("carLicense").get(id - 1).getAsJsonObject().get("question").getAsString();
        waitFor("question " + id, () -> ((TextView) quiz.findViewById(R.id.tv_question)).getText().toString().equals(text));
    }

    /** the option row showing this text, once laid out */
    private TextView option(String text) {
        RecyclerView answers = quiz.findViewById(R.id.ry_answer);
        // Only laid-out child rows are searched, so this waits until at least one exists.
        waitFor("the options", () -> answers.getChildCount() > 0);
        for (int i = 0; i < answers.getChildCount(); i++) {
            TextView row = answers.getChildAt(i).findViewById(R.id.tv_title);
            if (row.getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no option " + text);
    }

    @Test
    public void rightOptionCountsAndGoesOn() {
        open(2);
        TextView right = option("B、12个月");
        right.performClick();
        assertEquals("恭喜获得金币", latestToast());
        // The count was 150 before, so 151 means exactly one right answer counted.
        waitFor("the right answer counted", () -> user.rightCount == 151);
        // Advances the paused looper clock by 2 s, so the delayed move to the next question runs.
        later(2000);
        waitForQuestion(3);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.iv_picture).getVisibility());
    }

    @Test
    public void wrongOptionGoesOnAfterTwoSeconds() {
        open(1);
        option("错").performClick();
        // A wrong answer shows a plain toast, not a CoinToast, so it is read through ShadowToast
        // directly.
        assertEquals("回答失败", ShadowToast.getTextOfLatestToast());
        shadowOf(quiz.getMainLooper()).idle();
        // After the wrong answer, the right option 对 carries the true-answer background.
        assertEquals(R.drawable.ry_answer_true, shadowOf(option("对").getBackground()).getCreatedFromResId());
        later(2000);
        waitForQuestion(2);
        // Neither the right count of 150 nor the balance of 56.8 changed.
        assertEquals(150, user.rightCount);
        assertEquals(56.8, user.balance, 0.001);
    }

    @Test
    public void wrongOptionToEveryThirdQuestionShowsTheRewardVideo() {
        open(3);
        // Clears earlier toasts, so latestToast can match only one shown after this answer.
        ShadowToast.reset();
        option("A、警告标志").performClick();
        waitFor("the video reward", () -> "视频奖励：+0.10元".equals(latestToast()));
        // The reward raised the balance by 0.10, from 56.8 to 56.9.
        assertEquals(56.9, user.balance, 0.001);
        waitForQuestion(4);
    }
}

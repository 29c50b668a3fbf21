/*
 * Drives the idiom quiz screen through Robolectric against the server from QuizTestSupport. It
 * checks how right answers, wrong answers and time-outs move on to the next seed idiom and change
 * the user's right-answer count and balance. open sets the server-side cursor one before the
 * wanted idiom, builds the activity and waits until its question matches the seed text, so every
 * test must call it before answer or question. Two static flags on the ad SDK classes steer the
 * reward-video outcome, and the @After method restores them after each test.
 */
package com.bratalin.sauceapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bratalin.sauceapp.QuizTestSupport;
import com.bratalin.sauceapp.R;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Seed idioms: 1 画蛇添足, 2 守株待兔, 3 亡羊补牢 (id % 3 == 0: a wrong answer shows the reward video), 4 掩耳盗铃. */
@RunWith(RobolectricTestRunner.class)
public class QuestionIdiomActivityTest extends QuizTestSupport {
    /**
     * Set by open; answer and question read its views, so they need open to have run first.
     */
    private QuestionIdiomActivity quiz;

    /** opens the quiz at the seed idiom with this id */
    private void open(int id) {
        // The cursor is zero-based, so idiom 3 is stored as 2 and the quiz serves the seed entry
        // at that index.
        user.cursors.put("idioms", id - 1);
        quiz = Robolectric.buildActivity(QuestionIdiomActivity.class, new Intent().putExtra("title", "成语答题")).setup().get();
        waitForQuestion(id);
        assertEquals("成语答题", ((TextView) quiz.findViewById(R.id.tv_title)).getText().toString());
    }

    private String question() {
        return ((TextView) quiz.findViewById(R.id.tv_question)).getText().toString();
    }

    private void waitForQuestion(int id) {
        // Reads the expected text from the same seed array the server serves, at index id - 1, so
        // the wait ends only once that exact idiom is on screen.
        String text = server.store.seed.getAsJsonArray("idioms").get(id - 1).getAsJsonObject().get("question").getAsString();
        waitFor("idiom " + id, () -> question().equals(text));
    }

    @After
    public void rewardVideosAsUsual() {
        // These flags are static, so without this reset a test that skips or fails the video would
        // leave later tests without their reward.
        TTRewardVideoAd.skipped = false;
        TTAdNative.rewardVideoFails = false;
    }

    private void answer(String text) {
        ((TextView) quiz.findViewById(R.id.et_result)).setText(text);
        quiz.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void rightAnswerCountsAndGoesOn() {
        open(1);
        answer("画蛇添足");
        // The seed user starts at 150 right answers, so 151 means this one answer was counted on
        // the server.
        waitFor("the right answer counted", () -> user.rightCount == 151);
        assertEquals("恭喜获得金币", latestToast());
        waitForQuestion(2);
        assertEquals("提示： szdt", ((TextView) quiz.findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void wrongAnswerGoesOnAfterTwoSecondsWithoutAnAd() {
        open(1);
        String first = question();
        answer("画龙点睛");
        // One second after a wrong answer the first idiom is still shown. Idiom 2 arrives only
        // after the second second, and neither the count (150) nor the balance (56.8) changes and
        // no toast appears.
        later(1000);
        assertEquals(first, question());
        later(1000);
        waitForQuestion(2);
        assertEquals(150, user.rightCount);
        assertEquals(56.8, user.balance, 0.001);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void wrongAnswerToEveryThirdQuestionShowsTheRewardVideo() {
        // Idiom 3 meets id % 3 == 0, so the wrong answer leads to the video, which adds 0.10 to
        // the 56.8 balance for 56.9 before idiom 4 loads.
        open(3);
        answer("画龙点睛");
        waitFor("the video reward", () -> ShadowToast.getLatestToast() != null);
        assertEquals("视频奖励：+0.10元", latestToast());
        assertEquals(56.9, user.balance, 0.001);
        waitForQuestion(4);
    }

    @Test
    public void timeUpShowsTheRewardVideoAndBackAsksBeforeQuitting() {
        open(1);
        // Twelve seconds without an answer runs out the question's time, which shows the video
        // just as a wrong answer to every third idiom does.
        later(12000);
        waitFor("the video reward", () -> "视频奖励：+0.10元".equals(latestToast()));
        waitForQuestion(2);

        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出考试吗？", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // Close dismisses the exit dialog and leaves the quiz running; only the cancel button,
        // reached again through the back arrow, finishes it.
        dialog.findViewById(R.id.dialog_btn_close).performClick();
        assertFalse(quiz.isFinishing());
        quiz.findViewById(R.id.iv_back).performClick();
        dialog.findViewById(R.id.dialog_btn_cancel).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aSkippedOrMissingRewardVideoCreditsNothingAndGoesOn() {
        open(3);
        // With the video skipped, the wrong answer to idiom 3 still moves on to idiom 4.
        TTRewardVideoAd.skipped = true;
        answer("画龙点睛");
        waitForQuestion(4);

        // With the video failing to load, the time-out still moves on to idiom 5; neither path
        // credits anything, so the balance stays at 56.8.
        TTAdNative.rewardVideoFails = true;
        later(12000);
        waitForQuestion(5);
        assertEquals(56.8, user.balance, 0.001);
    }
}

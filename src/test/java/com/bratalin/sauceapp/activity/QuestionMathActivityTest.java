/*
 * Checks the math quiz, which builds its own "a op b = ?" questions, by parsing each shown
 * question, answering it and checking the toast, the server's right-answer count and the next
 * question. The second test records every MediaPlayer the screen creates, answers once, destroys
 * the activity and then advances the clock 13 seconds. It then checks that nothing changed on
 * screen and that each player was released.
 */
package com.bratalin.sauceapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bratalin.sauceapp.QuizTestSupport;
import com.bratalin.sauceapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The math quiz makes its questions itself ("a op b = ?"); a right answer is counted on the server. */
@RunWith(RobolectricTestRunner.class)
public class QuestionMathActivityTest extends QuizTestSupport {

    /**
     * Splits on single spaces, so "7 * 6 = ?" gives a = 7, op "*", b = 6 and returns 42; any
     * operator other than + and - is taken as multiplication.
     */
    private static int result(String question) {
        String[] p = question.split(" ");
        int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[2]);
        return p[1].equals("+") ? a + b : p[1].equals("-") ? a - b : a * b;
    }

    @Test
    public void rightWrongAndEmptyAnswers() throws Exception {
        QuestionMathActivity quiz = Robolectric.buildActivity(QuestionMathActivity.class, new Intent().putExtra("title", "数学答题")).setup().get();
        TextView question = quiz.findViewById(R.id.tv_question);
        TextView input = quiz.findViewById(R.id.et_result);
        assertEquals("数学答题", ((TextView) quiz.findViewById(R.id.tv_title)).getText().toString());

        // Confirming with an empty field only toasts a reminder; it neither counts the answer nor
        // moves on.
        quiz.findViewById(R.id.tv_confirm).performClick();
        assertEquals("你还没有输入答案哦！", ShadowToast.getTextOfLatestToast());

        nextClick();
        String first = question.getText().toString();
        input.setText(String.valueOf(result(first)));
        quiz.findViewById(R.id.tv_confirm).performClick();
        assertEquals("恭喜获得金币", latestToast());
        waitFor("the right answer counted", () -> user.rightCount == 151);
        // One second after a right answer the input is cleared for the next question.
        later(1000);
        assertEquals("", input.getText().toString());

        nextClick();
        String second = question.getText().toString();
        // Adding 1 to the right result guarantees a wrong answer, so after two seconds the count
        // stays at 151 while the question changes.
        input.setText(String.valueOf(result(second) + 1));
        quiz.findViewById(R.id.tv_confirm).performClick();
        assertEquals("回答失败", ShadowToast.getTextOfLatestToast());
        later(2000);
        assertEquals(151, user.rightCount);
        assertNotEquals(second, question.getText().toString());
    }

    @Test
    public void leavingAfterAnAnswerStopsTheQuizAndReleasesEverySound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer as it is created, so the test can check all of
        // them after the screen is gone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<QuestionMathActivity> controller = Robolectric.buildActivity(QuestionMathActivity.class, new Intent().putExtra("title", "数学答题")).setup();
        QuestionMathActivity quiz = controller.get();
        TextView question = quiz.findViewById(R.id.tv_question);
        TextView menu = quiz.findViewById(R.id.tv_menu);
        String first = question.getText().toString();
        ((TextView) quiz.findViewById(R.id.et_result)).setText(String.valueOf(result(first)));
        quiz.findViewById(R.id.tv_confirm).performClick();
        String left = menu.getText().toString();

        controller.pause().stop().destroy();
        // After 13 seconds of clock time the question and menu text are unchanged, so no callback
        // updated the destroyed screen.
        later(13000);
        assertEquals(first, question.getText().toString());
        assertEquals(left, menu.getText().toString());
        // Three players were created, and END is the state a MediaPlayer reaches after release.
        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}

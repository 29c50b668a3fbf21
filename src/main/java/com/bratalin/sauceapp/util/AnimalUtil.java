/*
 * Two one-shot scale animations on a view: blow_up grows it to 1.5 times its size and narrow
 * shrinks it back to 1.0, both axes together over 150 ms. Neither keeps its animator, so a running
 * animation cannot be cancelled from here.
 */
package com.bratalin.sauceapp.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimalUtil {

    /**
     * 由小变大
     */
    public static void blow_up(View view) {
        float[] values = new float[]{1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f};
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", values);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", values);
        animatorSet.playTogether(scaleX,scaleY);
        animatorSet.setDuration(150);
        animatorSet.start();
    }

    /**
     * 由大变小
     */
    public static void narrow(View view) {
        // The animation starts at 1.5 whatever the current scale is, so a view that was never
        // enlarged jumps to 1.5 first and then shrinks.
        float[] values = new float[]{1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f};

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", values);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", values);
        animatorSet.playTogether(scaleX,scaleY);
        animatorSet.setDuration(150);
        animatorSet.start();
    }

}

/*
 * An overlay layout where each launch call adds a pink "+1" text view at the given x and y,
 * animates it upward while fading, and removes it afterwards.
 */
package com.bratalin.base_module.widget.goodView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An overlay that floats a "+1" up from where a like was tapped.
 */
public class SuperLikeLayout extends FrameLayout {
    public SuperLikeLayout(Context context) {
        super(context);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void launch(int x, int y) {
        TextView plus = new TextView(getContext());
        plus.setText("+1");
        plus.setTextColor(Color.parseColor("#FE6687"));
        addView(plus);
        plus.setX(x);
        plus.setY(y);
        // Rises 150 px and fades to zero alpha over 800 ms; the end action removes the view so
        // repeated launches leave no extra children.
        plus.animate().translationYBy(-150).alpha(0).setDuration(800).withEndAction(() -> removeView(plus)).start();
    }
}

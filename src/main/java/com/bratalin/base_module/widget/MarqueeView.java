/*
 * Cycles a text view through a list, one line every three seconds, using a Runnable that reposts
 * itself on the view.
 */
package com.bratalin.base_module.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Shows the lines of its list one after another, a new one every three seconds.
 */
public class MarqueeView extends AppCompatTextView {
    private List<String> data;
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (data != null && !data.isEmpty()) {
                // index grows on each tick and is wrapped by modulo, so 3 lines show in the order
                // 0, 1, 2, 0, and so on.
                setText(data.get(index++ % data.size()));
            }
            // Reposts even when the list is null or empty, so lines given later by setMarqueeData
            // appear without another start().
            postDelayed(this, 3000);
        }
    };

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Restarts from the first line, which shows at the next tick.
     */
    public void setMarqueeData(List<String> data) {
        this.data = data;
        index = 0;
    }

    public void start() {
        // Removing any pending post first keeps repeated start() calls from running two chains at
        // double speed.
        removeCallbacks(next);
        post(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}

/*
 * The standard bar is drawn first and the percentage label is painted over it. The label's x
 * position grows with progress across the padded width.
 */
package com.bratalin.sauceapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that draws its progress as "n%" at the end of the filled part.
 */
public class CustomHorizontalProgresWithNum extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getProgress() + "%";
        float textWidth = paint.measureText(text);
        // The label travels the padded width minus its own width, so at full progress it ends at
        // the right padding, and Math.max avoids division by zero when max is 0. For example,
        // width 300, no padding, label 30 wide and progress 50 of 100 give x = 135.
        float x = (getWidth() - getPaddingLeft() - getPaddingRight() - textWidth) * getProgress() / Math.max(1, getMax()) + getPaddingLeft();
        // Ascent is negative, so subtracting half of descent plus ascent puts the baseline where
        // the text appears vertically centred.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, x, y, paint);
    }
}

/*
 * Draws a pill-shaped bar: a pale track, a pink fill whose width is the share current/total, and
 * the whole-number percentage in black at the centre.
 */
package com.bratalin.base_module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled to current/total with the percentage written on it.
 */
public class SaleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int total = 100;
    private int current;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * postInvalidate lets this be called from a non-UI thread.
     */
    public void setTotalAndCurrentCount(int total, int current) {
        this.total = total;
        this.current = current;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#FFD6DF"));
        canvas.drawRoundRect(rect, r, r, paint);
        // The share is capped at 1 and is 0 when total isn't positive. For example, 30 of 120
        // gives 0.25, a quarter-width fill and a 25% label, while 150 of 120 gives 100%.
        float share = total > 0 ? Math.min(1f, current / (float) total) : 0;
        rect.right = getWidth() * share;
        paint.setColor(Color.parseColor("#FE6687"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(getHeight() * 0.6f);
        // The percentage is truncated, not rounded, so 0.999 shows 99%. The baseline at 0.72 of
        // the height roughly centres text sized at 0.6 of the height.
        canvas.drawText((int) (share * 100) + "%", getWidth() / 2f, getHeight() * 0.72f, paint);
    }
}

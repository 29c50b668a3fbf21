/*
 * Adds only the two constructors, for code and for XML inflation, so all drawing is the hdodenhof
 * library's.
 */
package com.bratalin.base_module.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar image.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

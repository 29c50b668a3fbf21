/*
 * Screen helpers that convert pixels to dp and read the display height in pixels.
 */
package com.bratalin.sauceapp.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest value: 100 px at density 3 gives
        // 33.83, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}

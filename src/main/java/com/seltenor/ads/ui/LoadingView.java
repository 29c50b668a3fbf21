/*
 * Spinner shown while an ad video loads; it can be inflated from XML with attributes.
 */
package com.seltenor.ads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 视频加载中的转圈
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

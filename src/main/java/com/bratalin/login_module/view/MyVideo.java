/*
 * VideoView that drops the video's own aspect-ratio sizing and takes the size its parent offers,
 * so the picture stretches to fill its layout bounds.
 */
package com.bratalin.login_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideo extends VideoView {
    public MyVideo(Context context) {
        super(context);
    }

    public MyVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 直接使用父布局给出的尺寸，让视频铺满
        int videoWidth = getDefaultSize(0,widthMeasureSpec);
        int videoHeight = getDefaultSize(0,heightMeasureSpec);

        setMeasuredDimension(videoWidth,videoHeight);

    }
}

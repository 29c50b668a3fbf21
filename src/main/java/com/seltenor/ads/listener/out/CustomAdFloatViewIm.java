/*
 * Base layout for a custom overlay placed over an ad. A subclass supplies its view, the resource
 * ids of the children that should take clicks, and a click handler. AdView adds this layout to its
 * float root, looks up each id inside getCustomView(), and routes those clicks to onClickView.
 */
package com.seltenor.ads.listener.out;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class CustomAdFloatViewIm extends LinearLayout {

    public CustomAdFloatViewIm(Context context) {
        super(context);
    }

    public CustomAdFloatViewIm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAdFloatViewIm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取 view  === 布局
     */
    public abstract View getCustomView();

    /**
     * 获取 需要点击的View 的 resId
     */
    public abstract int[] getOnClickResId();


    /**
     * 点击事件的处理回调
     *
     * @param v 可能是左右按钮等点击的 view，也可能是 {@link #getCustomView()}
     */
    public abstract void onClickView(View v);


}

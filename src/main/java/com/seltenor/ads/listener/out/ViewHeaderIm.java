/*
 * Base layout for a header view. A subclass supplies its layout, shows the title passed in through
 * setTitle, and lists the resource ids of the children that take clicks. It handles those clicks
 * with the hosting Activity passed in.
 */
package com.seltenor.ads.listener.out;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ViewHeaderIm extends LinearLayout {

    public ViewHeaderIm(Context context) {
        super(context);
    }

    public ViewHeaderIm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewHeaderIm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 返回头部的 view  === 布局
     */
    public abstract View getCustomView();

    /**
     * 把 数据给相关控件显示
     */
    public abstract void setTitle(String title);

    /**
     * 头部View需要点击的View 的 resId
     */
    public abstract int[] getOnClickResId();

    /**
     * 头部区域的点击事件的处理回调
     */
    public abstract void onClickView(Activity activity, View v);

}

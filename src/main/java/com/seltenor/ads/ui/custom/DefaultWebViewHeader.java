/*
 * Supplies a header bar for an in-app web page by inflating a layout with a title text and a back
 * button, exposing the back button's id for click handling and closing the activity when it is
 * clicked.
 */
package com.seltenor.ads.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltenor.ads.R;
import com.seltenor.ads.listener.out.ViewHeaderIm;

/**
 * 默认的活动网页查看头布局
 *
 */
public class DefaultWebViewHeader extends ViewHeaderIm {

	public View rootView;
	public TextView titleView;

	public DefaultWebViewHeader(Context context) {
		this(context, null);
	}

	public DefaultWebViewHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DefaultWebViewHeader(Context context, AttributeSet attrs,
								int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// With this header as root, the layout is attached to the header and inflate returns the
		// header itself, so rootView is this view.
		rootView = View.inflate(context, R.layout.ad_library_default_web_view_header, this);
		titleView = rootView.findViewById(R.id.tv_ad_library_web_title);
	}

	@Override
	public View getCustomView() {
		return rootView;
	}

	@Override
	public int[] getOnClickResId() {
		// Holds only the back button id, the one id onClickView acts on.
		return new int[]{R.id.iv_ad_library_web_back};
	}

	@Override
	public void onClickView(Activity activity, View view) {
		if (view.getId() == R.id.iv_ad_library_web_back) {	//点击返回按钮时结束当前活动
			activity.finish();
		}
	}

	/**
	 * 设置活动标题
	 * @param title
	 */
	@Override
	public void setTitle(String title) {
		titleView.setText(title);
	}

}

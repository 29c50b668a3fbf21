/*
 * Shows a centred, long-duration toast built from the toast_layout view, whose tv_content text can
 * be set per call. The constructor inflates the view once; each show call reattaches it,
 * re-applies gravity and duration, shows the same Toast instance and returns this for chaining.
 */
package com.bratalin.sauceapp.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bratalin.sauceapp.R;

/**
 * 自定义toast
 */

public class CoinToast {

    public View view;
    public Toast myToast;
    public TextView message;

    public CoinToast(Context context) {
        myToast = new Toast(context);
        view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        message = view.findViewById(R.id.tv_content);
    }


    /**
     * Displays whatever text message currently holds, set through the public message field or an
     * earlier show(String).
     */
    public CoinToast show() {
        myToast.setView(view);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.setDuration(Toast.LENGTH_LONG);
        myToast.show();
        return this;
    }

    public CoinToast show(String text) {
        myToast.setView(view);
        message.setText(text);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.setDuration(Toast.LENGTH_LONG);
        myToast.show();
        return this;
    }
}

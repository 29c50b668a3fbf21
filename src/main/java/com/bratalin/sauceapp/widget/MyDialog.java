/*
 * Dialog that fills a title view and a message view from stored strings and forwards clicks on the
 * chosen view ids to one listener. setTitle and setContent may be called before the dialog is
 * shown: they keep the text in fields and only touch the views once onCreate has found them.
 * onCreate then reapplies the stored text.
 */
package com.bratalin.sauceapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratalin.sauceapp.R;

/**
 * Message dialog (layout common_dialog): a title, a message, and the given clickable views, each
 * reported to the OnCenterItemClickListener.
 */
public class MyDialog extends Dialog implements View.OnClickListener {

    /**
     * Each id must exist in common_dialog; for a missing id findViewById returns null and setting
     * the click listener throws.
     */
    private final int[] listenedItems;
    private OnCenterItemClickListener listener;
    private String title;
    private String content;
    private TextView tvTitle;
    private TextView tvMsg;

    public MyDialog(Context context, int[] listenedItems) {
        super(context, R.style.my_dialog);
        this.listenedItems = listenedItems;
    }

    public interface OnCenterItemClickListener {
        void onCenterItemClick(MyDialog dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_msg);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
        setTitle(title);
        setContent(content);
    }

    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (tvMsg != null) {
            tvMsg.setText(content);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while no listener is set. The listener gets the dialog and the
        // clicked view, so one listener can tell the items apart by id.
        if (listener != null) {
            listener.onCenterItemClick(this, view);
        }
    }
}

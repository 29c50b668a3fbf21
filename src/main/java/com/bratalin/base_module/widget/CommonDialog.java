/*
 * A confirm dialog whose title and message may be set before or after it is shown. Each setter
 * stores the text and also writes it to its view once onCreate has found the views. onCreate
 * replays the stored text, so either order works. The listener is optional.
 */
package com.bratalin.base_module.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bratalin.base_module.R;

/**
 * Confirm dialog (layout common_dialog): a title and a message; 取消 closes it, 确定 closes it and
 * tells the OnCenterItemClickListener.
 */
public class CommonDialog extends Dialog {

    private OnCenterItemClickListener listener;
    /**
     * Stored so that text set before onCreate, while the views are still null, is applied there.
     */
    private String title;
    private String content;
    private TextView tvTitle;
    private TextView tvMsg;

    public CommonDialog(Context context) {
        super(context, R.style.my_dialog);
    }

    public interface OnCenterItemClickListener {
        void onCenterItemClick();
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
        setTitle(title);
        setContent(content);
        // dialog_btn_close only dismisses. dialog_btn_cancel dismisses and then calls the
        // listener, if one is set.
        findViewById(R.id.dialog_btn_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCenterItemClick();
            }
        });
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
}

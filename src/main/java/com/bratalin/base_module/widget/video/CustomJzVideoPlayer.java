/*
 * Extends the GSY standard player with child views built in the constructor: a full-size blurred
 * image, a thumbnail, a top-left icon and a bottom-left row of four share labels. A label's click
 * goes to share, which turns its index into one call on the listener given to
 * setOnShareOnClickListener. setBackBlurImage and setBackThumbImage load URLs into the blur and
 * thumbnail views through GlideLoader, and getIv_icon hands the icon view to callers to fill.
 */
package com.bratalin.base_module.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratalin.sauceapp.util.GlideLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The list's video player: a blurred frame behind the video, a thumbnail until it plays, an icon
 * and a row of share buttons.
 */
public class CustomJzVideoPlayer extends StandardGSYVideoPlayer {

    public interface OnShareButtonClickListener {
        void showWeChat();

        void showWeChatCircle();

        void showQQZone();

        void showQQ();
    }

    private ImageView backBlur;
    private ImageView backThumb;
    private ImageView ivIcon;
    private OnShareButtonClickListener onShareButtonClickListener;

    public CustomJzVideoPlayer(Context context) {
        this(context, null);
    }

    public CustomJzVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backBlur = new ImageView(context);
        backBlur.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 places the blurred image beneath every view the superclass has already added, so
        // it stays behind the video surface.
        addView(backBlur, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backThumb = new ImageView(context);
        backThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Handed to the superclass as its thumbnail view rather than added to the layout here.
        setThumbImageView(backThumb);
        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        LinearLayout share = new LinearLayout(context);
        String[] names = {"微信", "朋友圈", "QQ空间", "QQ"};
        for (int i = 0; i < names.length; i++) {
            TextView button = new TextView(context);
            button.setText(names[i]);
            button.setTextColor(Color.WHITE);
            button.setPadding(16, 8, 16, 8);
            // Copies the loop index into an effectively final local so the lambda can capture it;
            // the label order must match the branches in share.
            int which = i;
            button.setOnClickListener(v -> share(which));
            share.addView(button);
        }
        addView(share, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    private void share(int which) {
        // Clicks made before any listener is set are dropped.
        if (onShareButtonClickListener == null) {
            return;
        }
        // Indexes 0 to 2 go to WeChat, WeChat moments and QQ Zone; any other index, here only 3,
        // goes to showQQ.
        if (which == 0) {
            onShareButtonClickListener.showWeChat();
        } else if (which == 1) {
            onShareButtonClickListener.showWeChatCircle();
        } else if (which == 2) {
            onShareButtonClickListener.showQQZone();
        } else {
            onShareButtonClickListener.showQQ();
        }
    }

    public void setBackBlurImage(String url) {
        GlideLoader.loadBlurImage(url, backBlur, 25);
    }

    public void setBackThumbImage(String url) {
        GlideLoader.loadImage(getContext(), url, backThumb);
    }

    public ImageView getIv_icon() {
        return ivIcon;
    }

    public void setOnShareOnClickListener(OnShareButtonClickListener onShareButtonClickListener) {
        this.onShareButtonClickListener = onShareButtonClickListener;
    }
}

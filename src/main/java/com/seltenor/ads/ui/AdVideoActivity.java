/*
 * Full-screen activity that plays the video ad described by the VideoConfig extra. onCreate fixes
 * the orientation, makes an AdVideoView the whole content and starts loading. The lifecycle
 * methods pause and resume playback, and back only closes the screen once the view allows it.
 */
package com.seltenor.ads.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.seltenor.ads.config.VideoConfig;
import com.seltenor.ads.network.AdVideoView;

import ad.listener.VideoCloseListener;

/**
 * 全屏视频广告, 由 VideoConfig.startVideoView 启动 (extra "videoConfig")
 */
public class AdVideoActivity extends Activity {

    public AdVideoView adVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VideoConfig config = getIntent().getParcelableExtra("videoConfig");
        int orientation = config.getVideoOrientation();
        // Any orientation value other than these two flags leaves the orientation to the system.
        if (orientation == VideoConfig.VIDEO_LANDSCAPE_FLAG) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == VideoConfig.VIDEO_PORTRAIT_FLAG) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        adVideoView = new AdVideoView(this);
        setContentView(adVideoView);
        adVideoView.setAdListener(new VideoCloseListener(this));
        adVideoView.setCanRePlayVideo(config.isCanRePlayVideo());
        adVideoView.loadAd(config.getVideoType());
    }

    @Override
    protected void onPause() {
        super.onPause();
        adVideoView.videoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so videoRePlay is called on the first show as
        // well.
        adVideoView.videoRePlay();
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while canFinish is false.
        if (adVideoView.canFinish()) {
            super.onBackPressed();
        }
    }
}

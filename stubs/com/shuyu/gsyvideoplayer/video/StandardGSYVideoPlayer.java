// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a frame around android.widget.VideoView,
// which does the playing, with a play/pause button in the middle and a full-screen button at the
// bottom right. setUpLazy only keeps the address; the video loads when play is pressed. One video
// plays at a time (see GSYVideoManager).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected final VideoView mVideoView;
    protected final TextView mStartButton;
    protected final TextView mFullscreenButton;
    private View mThumbImageView;
    private String mUrl;
    private Map<String, String> mMapHeadData;
    private boolean mPrepared;
    private boolean mReleaseWhenLossAudio = true;
    /** The full-screen copy while it is shown, and on that copy the player it came from. */
    private StandardGSYVideoPlayer mFullPlayer;
    private StandardGSYVideoPlayer mSmallPlayer;
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = change -> {
        if (change == AudioManager.AUDIOFOCUS_LOSS) {
            if (mReleaseWhenLossAudio) {
                release();
            } else {
                onVideoPause();
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        // VideoView asks for focus as it is made, and a scrolling parent would scroll down to it
        mVideoView.setFocusable(false);
        mVideoView.clearFocus();
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mStartButton = button(context, "播放", Gravity.CENTER);
        mFullscreenButton = button(context, "全屏", Gravity.BOTTOM | Gravity.END);
        mStartButton.setOnClickListener(v -> {
            if (isPlaying()) {
                onVideoPause();
            } else if (mPrepared) {
                onVideoResume();
            } else {
                startPlayLogic(0);
            }
        });
        mFullscreenButton.setOnClickListener(v -> {
            if (mSmallPlayer != null) {
                mSmallPlayer.backFromFull();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mVideoView.setOnCompletionListener(mp -> mStartButton.setText("播放"));
    }

    private TextView button(Context context, String text, int gravity) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(0x99000000);
        b.setPadding(24, 12, 24, 12);
        addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return b;
    }

    /** Keeps the address (and request headers) to play; nothing loads until play is pressed. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        release();
        mUrl = url;
        mMapHeadData = mapHeadData;
        return true;
    }

    /** Whether losing audio focus to another app releases the video rather than pausing it. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    /** A view shown over the video until it plays. */
    public void setThumbImageView(View view) {
        if (mThumbImageView != null) {
            removeView(mThumbImageView);
        }
        mThumbImageView = view;
        addView(view, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public long getCurrentPositionWhenPlaying() {
        return mPrepared ? mVideoView.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    private void startPlayLogic(int position) {
        if (mUrl == null) {
            return;
        }
        GSYVideoManager.playing(this);
        mVideoView.setVideoURI(Uri.parse(mUrl), mMapHeadData);
        if (position > 0) {
            mVideoView.seekTo(position);
        }
        audioManager().requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mVideoView.start();
        mPrepared = true;
        showPlaying(true);
    }

    public void onVideoPause() {
        mVideoView.pause();
        showPlaying(false);
    }

    public void onVideoResume() {
        GSYVideoManager.playing(this);
        mVideoView.start();
        showPlaying(true);
    }

    /** Stops the video and drops what was loaded; play starts it again from the beginning. */
    public void release() {
        if (mFullPlayer != null) {
            mFullPlayer.release();
        }
        if (mPrepared) {
            mVideoView.stopPlayback();
            audioManager().abandonAudioFocus(mAudioFocusListener);
            mPrepared = false;
        }
        showPlaying(false);
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void showPlaying(boolean playing) {
        mStartButton.setText(playing ? "暂停" : "播放");
        if (mThumbImageView != null) {
            mThumbImageView.setVisibility(playing || mPrepared ? GONE : VISIBLE);
        }
    }

    /** Shows a copy of this player over the whole activity window, going on from where this one is. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activity(context);
        if (activity == null || mFullPlayer != null) {
            return mFullPlayer;
        }
        if (actionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        boolean wasPlaying = isPlaying();
        int position = (int) getCurrentPositionWhenPlaying();
        onVideoPause();
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.setBackgroundColor(Color.BLACK);
        full.mUrl = mUrl;
        full.mMapHeadData = mMapHeadData;
        full.mSmallPlayer = this;
        full.mFullscreenButton.setText("退出全屏");
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (wasPlaying || position > 0) {
            full.startPlayLogic(position);
        }
        return full;
    }

    /** Leaves full screen: the copy goes away and this player goes on from where it was. */
    private void backFromFull() {
        StandardGSYVideoPlayer full = mFullPlayer;
        if (full == null) {
            return;
        }
        mFullPlayer = null;
        boolean wasPlaying = full.isPlaying();
        int position = (int) full.getCurrentPositionWhenPlaying();
        full.release();
        ((ViewGroup) full.getParent()).removeView(full);
        Activity activity = activity(getContext());
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
        }
        if (wasPlaying) {
            startPlayLogic(position);
        }
    }

    /** Landscape shows the video full screen; back in portrait it leaves full screen. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            backFromFull();
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

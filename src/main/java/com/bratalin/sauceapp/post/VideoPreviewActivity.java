package com.bratalin.sauceapp.post;

import android.app.Activity;
import android.os.Bundle;

import com.bratalin.login_module.view.MyVideo;
import com.bratalin.sauceapp.R;

/**
 * Plays the video at the extra "path" over the whole screen, over and over; a tap closes it.
 */
public class VideoPreviewActivity extends Activity {

    private MyVideo videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.setOnClickListener(v -> finish());
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}

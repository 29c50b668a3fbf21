/*
 * Shows the activity_video_ad layout and does nothing else.
 */
package com.bratalin.sauceapp.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratalin.sauceapp.R;

public class VideoAdActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ad);
    }
}

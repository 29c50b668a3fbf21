// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and
// landscape on a click (resolveByClick) and, while enabled, with the device's orientation sensor.
// isLand: 0 portrait, 1 landscape, 2 reverse landscape.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean enable = true;
    private int isLand;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (!enable || degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (degrees >= 300 || degrees <= 30) {
                    turn(0);
                } else if (degrees >= 240 && degrees <= 300) {
                    turn(1);
                } else if (degrees >= 60 && degrees <= 120) {
                    turn(2);
                }
            }
        };
        listener.enable();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIsLand(int isLand) {
        this.isLand = isLand;
    }

    /** The full-screen button: landscape from portrait, portrait from landscape. */
    public void resolveByClick() {
        turn(isLand == 0 ? 1 : 0);
    }

    /** Back to portrait (when leaving full screen). */
    public void backToProtVideo() {
        turn(0);
    }

    public void releaseListener() {
        listener.disable();
    }

    private void turn(int land) {
        if (land == isLand) {
            return;
        }
        isLand = land;
        activity.setRequestedOrientation(land == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : land == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
}

// Stand-in for GSYVideoPlayer's GSYVideoManager: one video plays at a time; the list screens
// pause, resume and release it through these statics (see video.StandardGSYVideoPlayer).
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static StandardGSYVideoPlayer current;
    private static boolean pausedByManager;

    /** Called by a player that starts playing: the one playing before it is released. */
    public static void playing(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
        pausedByManager = false;
    }

    public static void onPause() {
        if (current != null && current.isPlaying()) {
            current.onVideoPause();
            pausedByManager = true;
        }
    }

    public static void onResume() {
        if (current != null && pausedByManager) {
            current.onVideoResume();
        }
        pausedByManager = false;
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = current;
        current = null;
        pausedByManager = false;
        if (player != null) {
            player.release();
        }
    }
}

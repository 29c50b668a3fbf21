// Stand-in for GSYVideoPlayer's PlayerFactory: the chosen player kernel is kept, but the stand-in
// player (StandardGSYVideoPlayer on android.widget.VideoView) always plays with the system player.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }

    public static Class<?> getPlayManager() {
        return playManager;
    }
}

// Stand-in for GSYVideoPlayer's PlayerFactory: the chosen player kernel is not used; the stand-in
// player (StandardGSYVideoPlayer on android.widget.VideoView) always plays with the system player.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    public static void setPlayManager(Class<?> manager) {
    }
}

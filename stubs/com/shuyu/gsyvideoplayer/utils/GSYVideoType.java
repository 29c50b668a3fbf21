// Stand-in for GSYVideoPlayer's GSYVideoType: the chosen render type is kept, but the stand-in
// player (android.widget.VideoView) always draws on its own surface.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int GLSURFACE = 2;

    private static int renderType;

    public static void setRenderType(int type) {
        renderType = type;
    }
}

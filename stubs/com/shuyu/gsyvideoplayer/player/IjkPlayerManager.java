// Stand-in for GSYVideoPlayer's IJK player kernel: the IJK native player cannot be had, so this only
// names the kernel for PlayerFactory; the stand-in player plays with the system player.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}

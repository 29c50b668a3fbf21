package com.bratalin.base_module.config;

import com.bratalin.base_module.R;

/**
 * Thumb types a post can get, and the drawables the good button shows for them.
 */
public class PostConfig {
    public static final int DOWN = 0;
    public static final int DEFUALT = 1;
    public static final int CRY = 2;
    public static final int AMAZE = 3;
    public static final int LIKE = 4;
    public static final int JUST_SO_SO = 5;

    public static final int CRY_DRAWABLE = R.drawable.ic_thumb_cry;
    public static final int AMAZE_DRAWABLE = R.drawable.ic_thumb_amaze;
    public static final int LIKE_DRAWABLE = R.drawable.ic_thumb_like;
    public static final int JUST_SO_SO_DRAWABLE = R.drawable.ic_thumb_just_so_so;
}

package com.bratalin.user_module.view;

import com.bratalin.sauceapp.post.VideoChooseActivity;

/**
 * The phone's video album, opened from the album screen's menu: picks a video and posts it.
 */
public class UserAlbumActivity extends VideoChooseActivity {
}

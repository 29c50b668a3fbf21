package com.bratalin.sauceapp.post;

import com.bratalin.user_module.view.AlbumTopicActivity;

/**
 * The topic chooser of VideoPostActivity: the topic search of AlbumTopicActivity, whose pick
 * returns the topic as the extra "topic".
 */
public class TopicChooseActivity extends AlbumTopicActivity {
}

package com.bratalin.base_module.gson;

import java.io.Serializable;

/**
 * A topic posts are filed under; handed between screens as the "topic" extra.
 */
public class UserTopicGson implements Serializable {
    private int id;
    private String topicName;
    private String topicPicUrl;

    public int getId() {
        return id;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicPicUrl() {
        return topicPicUrl;
    }
}

package com.bratalin.base_module.gson;

import java.util.List;

/**
 * One row of the square's hot topics: a heading and the topics under it.
 */
public class HotTopicGson {
    private int topicId;
    private String title;
    private List<UserTopicParentGson> topic;

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public List<UserTopicParentGson> getTopic() {
        return topic;
    }
}

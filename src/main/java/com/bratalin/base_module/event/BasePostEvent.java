package com.bratalin.base_module.event;

/**
 * Tells the lists that a post's thumb changed (type from PostConfig) at a list position.
 */
public class BasePostEvent {
    private final int postId;
    private final int postPosition;
    private final int thumbType;

    public BasePostEvent(int postId, int postPosition, int thumbType) {
        this.postId = postId;
        this.postPosition = postPosition;
        this.thumbType = thumbType;
    }

    public int getPostId() {
        return postId;
    }

    public int getPostPosition() {
        return postPosition;
    }

    public int getThumbType() {
        return thumbType;
    }
}

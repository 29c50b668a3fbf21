package com.bratalin.base_module.gson;

/**
 * A post as listed among one user's posts.
 */
public class UserPostGson {
    private int id;
    private int userId;
    private String postContent;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getPostContent() {
        return postContent;
    }
}

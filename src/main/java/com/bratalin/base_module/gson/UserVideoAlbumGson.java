/*
 * Holds one video album as Gson fills it from JSON: its id, title, creation time as text, cover
 * image and video count.
 */
package com.bratalin.base_module.gson;

/**
 * A user's video album.
 */
public class UserVideoAlbumGson {
    private int id;
    private String title;
    private String createAt;
    private String albumCover;
    private int videocount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public int getVideocount() {
        return videocount;
    }
}

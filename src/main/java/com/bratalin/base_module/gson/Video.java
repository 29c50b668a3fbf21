/*
 * Describes a local file picked for upload: its path, plus width, height and duration. Being
 * Serializable, it can be written into a Bundle or an Intent extra.
 */
package com.bratalin.base_module.gson;

import java.io.Serializable;

/**
 * A local video (or picture) picked for upload.
 */
public class Video implements Serializable {
    private String path;
    private int width;
    private int height;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Overwrites all three measurements together; until this is called, each stays 0.
     */
    public void setSize(int width, int height, long duration) {
        this.width = width;
        this.height = height;
        this.duration = duration;
    }
}

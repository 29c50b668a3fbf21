package com.bratalin.base_module.gson;

/**
 * An official activity: title, date ("yyyy-MM-dd HH:mm:ss") and banner picture.
 */
public class OfficePurseGson {
    private String title;
    private String createAt;
    private String bannrUrl;

    public String getTitle() {
        return title;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getBannrUrl() {
        return bannrUrl;
    }
}

/*
 * Plain data holder that Gson fills from JSON whose keys match the field names, including the
 * snake_case create_time and update_time. It has getters only and no setters, so the rest of the
 * app can read a parsed user but not change it.
 */
package com.bratalin.sauceapp.gson;

/**
 * A user of the quiz app (login answer, rank list, apprentice list). Fields bind by JSON name.
 */
public class UserGson {

    private String id;
    private String username;
    private String nickname;
    private String avatar;
    /**
     * Kept as text rather than a number, so any caller doing arithmetic with it has to parse it
     * first.
     */
    private String score;
    private String create_time;
    private String update_time;
    /**
     * The primitive fields (rank, register, thumbs, fans, sex) fall back to 0 or false when the
     * JSON lacks the key, and that cannot be told apart from a real zero.
     */
    private int rank;
    private boolean register;
    private String signature;
    private String password;
    private int thumbs;
    private int fans;
    private int sex;
    private String city;
    private String birth;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getScore() {
        return score;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getRank() {
        return rank;
    }

    public boolean isRegister() {
        return register;
    }

    public String getSignature() {
        return signature;
    }

    public String getPassword() {
        return password;
    }

    public int getThumbs() {
        return thumbs;
    }

    public int getFans() {
        return fans;
    }

    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getBirth() {
        return birth;
    }
}

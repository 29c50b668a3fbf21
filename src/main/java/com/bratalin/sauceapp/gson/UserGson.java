package com.bratalin.sauceapp.gson;

/**
 * A user of the quiz app (login answer, rank list, apprentice list). Fields bind by JSON name.
 */
public class UserGson {

    private String id;
    private String username;
    private String nickname;
    private String true_name;
    private String telphone;
    private String avatar;
    private String score;
    private String age;
    private String create_time;
    private String update_time;
    private String is_vip;
    private String vip_endtime;
    private String is_stu;
    private String idcard_picture;
    private String idcard_hand_picture;
    private String stu_idcard_picture;
    private String alipay_id;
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

    public String getTrue_name() {
        return true_name;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getScore() {
        return score;
    }

    public String getAge() {
        return age;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getVip_endtime() {
        return vip_endtime;
    }

    public String getIs_stu() {
        return is_stu;
    }

    public String getIdcard_picture() {
        return idcard_picture;
    }

    public String getIdcard_hand_picture() {
        return idcard_hand_picture;
    }

    public String getStu_idcard_picture() {
        return stu_idcard_picture;
    }

    public String getAlipay_id() {
        return alipay_id;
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

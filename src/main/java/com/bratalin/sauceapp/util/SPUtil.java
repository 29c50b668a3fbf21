/*
 * Wraps the app's default SharedPreferences for typed reads and writes of single values, keyed by
 * the string constants declared here. Each method fetches the default preferences from the App
 * instance and a fresh editor into the shared static fields before acting, so no call depends on
 * an earlier one. put picks the editor setter from the runtime type of the value, and get picks
 * the getter from the runtime type of the default, so a caller must pass a default of the same
 * type the key was written with. Writes from put go through apply, while remove and clear use
 * commit.
 */
package com.bratalin.sauceapp.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bratalin.sauceapp.App;

import java.util.Map;

public class SPUtil {

    /**
     * Keys for the logged-in user's fields, passed to put and get; UpdateUserGradeUtil reads the
     * id key through its literal "id", which equals this value.
     */
    public static final String ID = "id";
    public static final String USERNAME = "username";
    public static final String TOKEN = "token";
    public static final String USERLOGINFLAG = "login";
    public static final String USERSPLASHFLAG = "splash";
    public static final String TRUE_NAME = "true_name";
    public static final String NICKNAME = "nickname";
    public static final String TELPHONE = "telphone";
    public static final String AVATAR = "avatar";
    public static final String SCORE = "score";
    public static final String CREATE_TIME = "create_time";
    public static final String UPDATE_TIME = "update_time";
    public static final String IS_VIP = "is_vip";
    public static final String IS_STU = "is_stu";
    public static final String AGE = "age";
    public static final String IDCARD_PICTURE = "idcard_picture";
    public static final String ID_CARD_HAND_PICTURE = "idcard_hand_picture";
    public static final String STU_CARD_PICTURE = "stu_idcard_picture";
    public static final String ALIPAY_ID = "alipay_id";
    public static final String VIP_ENDTIME = "vip_endtime";

    private static final String TAG = "SharedPreference";

    /**
     * Both fields are reassigned on every call and only hold the result of the most recent lookup.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    //常用数据类型
    public static void put(String key, Object object) {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        editor = preferences.edit();

        if (editor != null) {
            if (object instanceof String) {
                editor.putString(key, (String) object);

            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);

            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);

            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);

            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);

            } else {
                editor.putString(key, object.toString());
            }
            // apply updates the in-memory values at once and writes to disk in the background
            // without reporting success.
            editor.apply();

        } else {
            Log.e(TAG, "请重试");
        }
    }

    /**
     * 获取保存的类型数据
     *
     * @param key           储存的name
     * @param defaultObject 可能存在的类型
     * @return the value
     */


    public static Object get(String key, Object defaultObject) {

        preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        editor = preferences.edit();

        if (preferences != null) {
            // The default's runtime type chooses the getter: for example get(ID, "") returns the
            // stored String or "" when absent, and if the key holds another type the platform
            // getter throws ClassCastException.
            if (defaultObject instanceof String) {
                return preferences.getString(key, (String) defaultObject);

            } else if (defaultObject instanceof Integer) {
                return preferences.getInt(key, (Integer) defaultObject);

            } else if (defaultObject instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defaultObject);

            } else if (defaultObject instanceof Float) {
                return preferences.getFloat(key, (Float) defaultObject);

            } else if (defaultObject instanceof Long) {
                return preferences.getLong(key, (Long) defaultObject);

            } else {
                // A default of any other type, or null, falls back to a String read with null as
                // the fallback, which matches the toString form put stores.
                return preferences.getString(key, null);
            }
        } else {
            Log.e(TAG, "请重试");
            return null;
        }
    }

    //移除Key
    public static void remove(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        editor = preferences.edit();
        if (editor != null) {
            editor.remove(key);
            // commit writes synchronously on the calling thread, unlike the apply used by put.
            editor.commit();
        } else {
            Log.e(TAG, "请重试");
        }
    }

    //删除所有
    public static void clear() {

        preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        editor = preferences.edit();

        if (editor != null) {
            // Removes every key in the default preferences, including the login and splash flags.
            editor.clear();
            editor.commit();
        } else {
            Log.e(TAG, "请重试");
        }
    }

    //是否包含key值
    public static Boolean contain(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        editor = preferences.edit();
        if (preferences != null) {
            return preferences.contains(key);

        } else {
            Log.e(TAG, "请重试");
        }
        return false;
    }

    //获取所有键值
    public static Map<String, ?> getAll() {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        editor = preferences.edit();
        if (preferences != null) {
            // Returns the platform's map of every stored entry; callers should not modify it.
            return preferences.getAll();

        } else {
            Log.e(TAG, "请重试");
        }
        return null;
    }

}

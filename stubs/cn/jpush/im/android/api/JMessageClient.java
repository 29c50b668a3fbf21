// Stand-in for JMessage (JPush IM): the chat service cannot be had, so accounts live in this
// process. register/login/updateMyInfo/updateUserAvatar succeed and answer through the callback
// on the main thread; the logged-in user name is kept in shared preferences, as the real client
// stays logged in across starts.
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Accounts live only in a static map for this process; only the logged-in name survives a restart,
 * through preferences. Unlike JMessage, login accepts any password and creates any unknown name,
 * register also succeeds for a name that already exists, and setDebugMode ignores its argument.
 */
public class JMessageClient {
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static SharedPreferences prefs;
    private static UserInfo myInfo;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context, boolean msgRoaming) {
        prefs = context.getApplicationContext().getSharedPreferences("jmessage_stand_in", Context.MODE_PRIVATE);
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo info, BasicCallback callback) {
        UserInfo user = user(userName);
        if (info != null) {
            user.setNickname(info.getNickname());
            user.setSignature(info.getSignature());
        }
        answer(callback, 0, "Success");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        myInfo = user(userName);
        if (prefs != null) {
            prefs.edit().putString("user", userName).apply();
        }
        answer(callback, 0, "Success");
    }

    /** The logged-in user's profile, or null when nobody is logged in. */
    public static UserInfo getMyInfo() {
        if (myInfo == null && prefs != null && prefs.getString("user", null) != null) {
            myInfo = user(prefs.getString("user", null));
        }
        return myInfo;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        UserInfo me = getMyInfo();
        if (me == null) {
            answer(callback, 871300, "user not logged in");
            return;
        }
        if (field == UserInfo.Field.nickname) {
            me.setNickname(info.getNickname());
        } else if (field == UserInfo.Field.signature) {
            me.setSignature(info.getSignature());
        }
        answer(callback, 0, "Success");
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (getMyInfo() == null) {
            answer(callback, 871300, "user not logged in");
        } else if (avatar == null || !avatar.isFile()) {
            answer(callback, 871301, "avatar file not found");
        } else {
            answer(callback, 0, "Success");
        }
    }

    private static synchronized UserInfo user(String userName) {
        UserInfo user = users.get(userName);
        if (user == null) {
            user = new UserInfo();
            users.put(userName, user);
        }
        return user;
    }

    private static void answer(BasicCallback callback, int code, String message) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, message));
        }
    }
}

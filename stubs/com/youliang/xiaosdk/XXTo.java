// Stand-in for the youliang game SDK's entry to its game centre: not available in this build, so
// it opens nothing and only logs.
package com.youliang.xiaosdk;

import android.app.Activity;
import android.util.Log;

public class XXTo {
    public static void toXX(Activity activity, String userId, String nickname, String avatar) {
        Log.i("XXTo", "game centre not available for user " + userId);
    }
}

// Stand-in for the youliang game SDK: the game centre cannot be had in this build, so init only
// logs (see XXTo).
package com.youliang.xiaosdk;

import android.app.Activity;
import android.util.Log;

public class XXWanSDK {
    private static final XXWanSDK INSTANCE = new XXWanSDK();

    public static XXWanSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.i("XXWanSDK", "game SDK not available");
    }
}

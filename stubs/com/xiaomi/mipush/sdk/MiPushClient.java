// Stand-in for Xiaomi's push SDK (MiPushClient): push cannot be had in this build, so registering
// only logs and no message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Log.d("MiPush", "stand-in: push not connected");
    }
}

// Stand-in for MobTech's MobSDK (the base of ShareSDK): it keeps the application context for the
// share and sign-in stand-ins in cn.sharesdk.*; no key is checked and no Mob service is reached.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

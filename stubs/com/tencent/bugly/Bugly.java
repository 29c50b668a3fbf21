// Stand-in for Tencent Bugly's entry class: crash reporting and upgrades cannot be had in this
// build, so init does nothing (see com.tencent.bugly.beta.Beta: never an upgrade).
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}

/*
 * Starts the ad SDK lazily: get calls init with the application instance the first time. init is
 * synchronized and rechecks sInit, so TTAdSdk.init runs only once even if get is entered twice.
 */
package com.bratalin.sauceapp.util;

import android.content.Context;

import com.bratalin.sauceapp.App;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The ByteDance ad SDK's manager, initialised once.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            init(App.getInstance());
        }
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context);
            sInit = true;
        }
    }
}

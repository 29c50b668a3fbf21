// Stand-in for the xiqu ad-wall SDK: the ad wall cannot be had in this build, so jumpToAD opens
// nothing and only logs.
package com.xiqu.sdklibrary.helper;

import android.util.Log;

public class XQADPage {
    public static void jumpToAD(XQADPageConfig config) {
        Log.i("XQADPage", "ad wall not available: " + config.title + " (" + config.appId + ")");
    }
}

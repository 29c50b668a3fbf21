// Stand-in for the iBookStar novel-reader SDK: the reader cannot be had in this build, so
// openReader opens nothing and only logs; no reading task ever completes.
package com.iBookStar.views;

import android.util.Log;

public class YmConfig {
    public interface MNovelTaskObserver {
        void onTaskComplete();
    }

    private static String outUserId;

    public static void setNovelTaskObserver(MNovelTaskObserver observer) {
    }

    public static void setTitleBarColors(int titleColor, int iconColor) {
    }

    public static void setOutUserId(String userId) {
        outUserId = userId;
    }

    public static void openReader() {
        Log.i("YmConfig", "novel reader not available for user " + outUserId);
    }
}

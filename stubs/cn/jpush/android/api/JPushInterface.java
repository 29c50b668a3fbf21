// Stand-in for JPush's JPushInterface: push cannot be had in this build, so init only logs and no
// message ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d("JPush", "stand-in: push not connected");
        }
    }
}

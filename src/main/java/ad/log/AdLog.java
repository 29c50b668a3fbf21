/*
 * Static logging switch for the ad code. Messages and exceptions reach Android's Log under a
 * shared tag only while debugEnabled is set, and configure sets that flag and, when non-empty, the
 * tag.
 */
package ad.log;

import android.text.TextUtils;
import android.util.Log;

public class AdLog {

    /**
     * This is off by default, so nothing is logged until configure(true, ...) is called.
     */
    public static boolean debugEnabled;
    public static boolean logEnabled = true;
    public static String tag = "ad_debug_log";

    /**
     * 重要的调试日志
     *
     * @param prefix 前缀，用于区分类型
     * @param e      异常
     */
    public static void logException(String prefix, Throwable e) {
        if (!debugEnabled) return;
        Log.e(tag, prefix, e);
    }

    /**
     * 重要的调试日志
     *
     * @param msg msg
     */
    public static void logError(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (!debugEnabled) return;
        Log.e(tag, msg);
    }

    /**
     * 调试事件
     *
     * @param msg 描述
     */
    public static void logDebug(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (!debugEnabled) return;
        Log.d(tag, msg);
    }

    public static void configure(boolean debugEnabled, String tag) {
        // A null or empty tag keeps the previous one.
        if (!TextUtils.isEmpty(tag)) {
            AdLog.tag = tag;
        }
        AdLog.debugEnabled = debugEnabled;
        logEnabled = debugEnabled;
    }
}

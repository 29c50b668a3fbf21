// Stand-in for Tencent X5's QbSdk: this build has no X5 core, so the X5 WebView stand-in
// (com.tencent.smtt.sdk.WebView) uses the system android.webkit.WebView. initX5Environment says so
// through its callback (onViewInitFinished(false) = system WebView), on the main thread.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}

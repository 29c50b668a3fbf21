// Stand-in for ShareSDK's Platform: a third-party sign-in. No platform service can be reached from
// this build, so authorize() reports an error to the listener (on the main thread) and never
// makes up a user.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, ACTION_AUTHORIZING,
                new UnsupportedOperationException(getName() + " sign-in is not available in this build")));
    }
}

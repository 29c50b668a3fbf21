// Stand-in for Bugly Beta (app upgrades): there is no upgrade service, so there is never an
// upgrade and checkUpgrade finds none.
package com.tencent.bugly.beta;

import android.util.Log;

public class Beta {
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static void checkUpgrade() {
        Log.i("Beta", "no upgrade");
    }
}

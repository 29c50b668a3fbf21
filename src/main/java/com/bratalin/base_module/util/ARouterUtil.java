package com.bratalin.base_module.util;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the screen registered under a route path.
 */
public class ARouterUtil {
    public static void Navigator(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}

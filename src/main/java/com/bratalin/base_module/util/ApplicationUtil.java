package com.bratalin.base_module.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bratalin.sauceapp.App;
import com.bratalin.sauceapp.util.TTAdManagerHolder;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.xiaomi.mipush.sdk.MiPushClient;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the SDKs the app uses, one step each, in the order ApplicationService chains them.
 */
public class ApplicationUtil {

    private final App app;

    public ApplicationUtil(App app) {
        this.app = app;
    }

    public ApplicationUtil initJpush() {
        JPushInterface.init(app);
        return this;
    }

    public ApplicationUtil initBugly() {
        Bugly.init(app, "YOUR_BUGLY_APP_ID", false);
        return this;
    }

    /** Aliyun OSS, the Ali SDK the app uses, needs no start-up: each upload builds its own client. */
    public ApplicationUtil initAli() {
        return this;
    }

    public ApplicationUtil initIJKPlayer() {
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        return this;
    }

    /** The ByteDance (Douyin) ad SDK. */
    public ApplicationUtil initDYAd() {
        TTAdManagerHolder.init(app);
        return this;
    }

    public ApplicationUtil initX5() {
        QbSdk.initX5Environment(app, null);
        return this;
    }

    public ApplicationUtil initArouter() {
        ARouter.init(app);
        return this;
    }

    /** Xiaomi push registers in the app's main process only. */
    public void initXiaoMiPush(boolean shouldInit) {
        if (shouldInit) {
            MiPushClient.registerPush(app, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }
    }
}

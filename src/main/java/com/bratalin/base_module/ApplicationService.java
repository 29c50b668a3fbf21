package com.bratalin.base_module;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.bratalin.base_module.util.ApplicationUtil;
import com.bratalin.sauceapp.App;
import com.mob.MobSDK;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ApplicationService extends IntentService {
    /**
     * onHandleIntent acts only on intents with this action and ignores any other.
     */
    public static final String ACTION_INIT_WHEN_APP_CREATE = "com.bratalin.base_module.service.action.app.create";


    public static final String EXTRA_PARAM = "com.bratalin.base_module.service.extra.PARAM";

    public ApplicationService() {
        // Names the worker thread; intents are handled one at a time on it, off the main thread.
        super("InitializeService");
    }

    /**
     * Starts this service to initialize the SDKs used by the app.
     *
     * @see IntentService
     */
    public static void start(Context context) {
        // Each call queues another run of performInit, so calling start twice initializes every
        // SDK twice.
        Intent intent = new Intent(context, ApplicationService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT_WHEN_APP_CREATE.equals(action)) {
                performInit(EXTRA_PARAM);
            }
        }
    }




    private void performInit(String initParams) {
        MobSDK.init(this,"YOUR_MOB_APP_KEY","YOUR_MOB_APP_SECRET");
        /*正式版本时，输出调试信息的开关，可以关闭*/
        JPushInterface.setDebugMode(true);
        /**一些常用的默认的设置，请参考文档的Sample的使用*/
        JPushInterface.init(this);

        //上线时改为 false
        JMessageClient.setDebugMode(true);
        //初始化SDK
        JMessageClient.init(this, false);

        
        // Runs after JPush and JMessage are set up above. The Xiaomi push step receives App's
        // shouldInit result.
        new ApplicationUtil(App.getInstance())
                .initJpush()
                .initBugly()
                .initAli()
                .initIJKPlayer()
                .initDYAd()
                .initX5()
                .initArouter()
                .initXiaoMiPush(App.getInstance().shouldInit());
        GSYVideoType.setRenderType(GSYVideoType.GLSURFACE);
        Fresco.initialize(this);
    }

}

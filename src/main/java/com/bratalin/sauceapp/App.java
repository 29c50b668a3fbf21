package com.bratalin.sauceapp;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.bratalin.base_module.ApplicationService;
import com.bratalin.sauceapp.util.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. getInstance() is the app-wide Context that SPUtil, ToastUtil and GlideLoader use.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TTAdManagerHolder.init(this);
        ApplicationService.start(this);
    }

    /** Whether this is the app's main process (push registers only there). */
    public boolean shouldInit() {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processes == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes) {
            if (info.pid == Process.myPid() && getPackageName().equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}

package com.bratalin.sauceapp;

import android.app.Application;

import com.bratalin.sauceapp.util.TTAdManagerHolder;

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
        // base_module's ApplicationService (the SDK init chain) is started here once it builds
    }
}

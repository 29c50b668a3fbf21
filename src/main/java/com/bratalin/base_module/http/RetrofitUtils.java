/*
 * Hands out the module Api from one shared Retrofit, built with Gson conversion and RxJava call
 * adapters. create() builds a new Retrofit only when none exists yet or the shared server setting
 * now gives a different base URL; otherwise each call reuses the stored one.
 */
package com.bratalin.base_module.http;

import com.bratalin.base_module.api.Api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the module API on the one server setting the quiz API uses too.
 */
public class RetrofitUtils {

    private static final RetrofitUtils instance = new RetrofitUtils();
    private Retrofit retrofit;

    public static RetrofitUtils getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two callers can't both find the field stale and each build a Retrofit.
     */
    public synchronized Api create() {
        String url = com.bratalin.sauceapp.http.RetrofitUtils.baseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(Api.class);
    }
}

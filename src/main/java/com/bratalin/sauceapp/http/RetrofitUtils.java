package com.bratalin.sauceapp.http;

import com.bratalin.sauceapp.App;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.api.Api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The quiz API client: Retrofit + Gson + RxJava 1.
 */
public class RetrofitUtils {

    private static RetrofitUtils instance;
    private Retrofit retrofit;
    private String url;

    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    /**
     * The ONE server setting: the system property sauceapp.server if set, else R.string.server_url.
     * Every base URL and fixed address the app loads goes through it.
     */
    public static String baseUrl() {
        String server = System.getProperty("sauceapp.server");
        return server != null ? server : App.getInstance().getString(R.string.server_url);
    }

    public synchronized Api create() {
        String baseUrl = baseUrl();
        if (retrofit == null || !baseUrl.equals(url)) {
            url = baseUrl;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(Api.class);
    }
}

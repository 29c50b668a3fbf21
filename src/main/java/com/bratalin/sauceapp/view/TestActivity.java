/*
 * Requests data for the user id stored in SPUtil (default "2") through RetrofitUtils' test call on
 * the IO scheduler. On the main thread it logs the size of the returned list; failures are only
 * logged. The layout is set first, so the screen shows while the request runs.
 */
package com.bratalin.sauceapp.view;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserPostGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestActivity extends AppCompatActivity {
    private static final String TAG = "TestActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        RetrofitUtils
                .getInstance()
                .create()
                .test(String.valueOf(SPUtil.get("id", "2")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostGson>>() {
                    @Override
                    public void onError(String msg) {
                    Log.i(TAG, "onError: ");
                    }

                    @Override
                    public void onNext(BaseGson<UserPostGson> mUserPostGsonBaseGson) {
                        // Logs how many UserPostGson items came back in the response's data list.
                        Log.i(TAG, "onNext: "+mUserPostGsonBaseGson.getData().size());
                    }

                    @Override
                    public void onCompleted() {

                    }

                });
    }
}

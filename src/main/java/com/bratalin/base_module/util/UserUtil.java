package com.bratalin.base_module.util;

import android.content.Context;
import android.widget.Toast;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.util.SPUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The logged-in user: whether there is one, and the score their actions earn.
 */
public class UserUtil {

    public static boolean checkLoginStatus() {
        return (boolean) SPUtil.get(SPUtil.USERLOGINFLAG, false);
    }

    /**
     * Credits the logged-in user with score for a mission (e.g. "2" for mission "7", reading a
     * picture post) and shows what was earned.
     */
    public static void updateUserScore(String score, Context context, String missionId) {
        if (!checkLoginStatus()) {
            return;
        }
        RetrofitUtils.getInstance().create().updateUserScore(String.valueOf(SPUtil.get(SPUtil.ID, "")), score, missionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                        if (gson.getCode()) {
                            Toast.makeText(context, "积分+" + score, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

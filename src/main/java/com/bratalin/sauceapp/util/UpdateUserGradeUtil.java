/*
 * Sends the stored user id to the useranswertruebyuserId endpoint as a single fire-and-forget
 * request, and shows the server's message as a toast only when the response status is false.
 */
package com.bratalin.sauceapp.util;

import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserGradeUtil {
    /**
     * 修改土豪、大拿等级
     */
    public static void updateUserGrade() {
        // A String default makes SPUtil.get return the stored id or "" when none is saved, so the
        // request is sent even with an empty id; work runs on the io scheduler and results arrive
        // on the main thread, which lets onNext show a Toast directly.
        RetrofitUtils.getInstance().create().useranswertruebyuserId(String.valueOf(SPUtil.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                        if (!gson.isStatus()) {
                            ToastUtil.showToast(gson.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }
}

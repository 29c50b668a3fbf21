/*
 * Records on the server that the logged-in user opened a post, as a fire-and-forget request.
 */
package com.bratalin.base_module.util;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.util.SPUtil;

import rx.schedulers.Schedulers;

/**
 * Records on the server that the logged-in user opened a post.
 */
public class PostHistoryUtil {
    public static void updateUserPostHistory(String postId) {
        // With no logged-in user, nothing is sent.
        if (!UserUtil.checkLoginStatus()) {
            return;
        }
        // Runs on the io scheduler with no observeOn, so the empty callbacks run off the main
        // thread. A failed call reaches onError(String) and is dropped, leaving the history
        // unrecorded.
        RetrofitUtils.getInstance().create().updateUserPostHistory(String.valueOf(SPUtil.get(SPUtil.ID, "")), postId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

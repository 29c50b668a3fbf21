/*
 * Presenter that sends a video post or a picture post through the base_module Retrofit client and
 * reports the answer to its view. Both public methods build the matching Observable and pass it to
 * send. send shows the progress dialog, subscribes on the io scheduler, delivers on the main
 * thread and routes the answer to submitUserVideoPost or submitUserPicturePost according to the
 * video flag.
 */
package com.bratalin.sauceapp.presenter;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.base.BasePresenter;
import com.bratalin.sauceapp.contract.UserPostSendContract;
import com.bratalin.sauceapp.gson.EmptyGson;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Submits a video post or a picture post to the module API and hands the answer to the view;
 * a failed call reaches showError.
 */
public class UserPostSendPresenter extends BasePresenter<UserPostSendContract.View> {

    public UserPostSendPresenter(UserPostSendContract.View view) {
        super(view);
    }

    /**
     * All values go to the API call unchanged, and the flag true makes send report the answer to
     * submitUserVideoPost.
     */
    public void submitUserVideoPost(String userId, String topicId, String postContent, String avatar, String nickname, String location,
                                    String latitude, String longitude, String url, String height, String width, String duration, String bucket) {
        send(RetrofitUtils.getInstance().create().submitUserVideoPost(userId, topicId, postContent, avatar, nickname, location,
                latitude, longitude, url, height, width, duration, bucket), true);
    }

    public void submitUserPicturePost(String userId, String topicId, String postContent, String avatar, String nickname, String location,
                                      String latitude, String longitude, String pictureUrl) {
        send(RetrofitUtils.getInstance().create().submitUserPicturePost(userId, topicId, postContent, avatar, nickname, location,
                latitude, longitude, pictureUrl), false);
    }

    /**
     * showDialog runs before subscribing, so both onError and onNext must call hideDialog; they
     * only do so while mView is non-null.
     */
    private void send(Observable<BaseGson<EmptyGson>> call, final boolean video) {
        mView.showDialog();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.hideDialog();
                            mView.showError(msg);
                        }
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                        // The view may have been detached while the request ran. Returning here
                        // skips every view call, including hideDialog.
                        if (mView == null) {
                            return;
                        }
                        mView.hideDialog();
                        if (video) {
                            mView.submitUserVideoPost(gson);
                        } else {
                            mView.submitUserPicturePost(gson);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

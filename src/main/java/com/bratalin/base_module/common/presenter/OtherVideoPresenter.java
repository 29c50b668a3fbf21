/*
 * Runs the request on an IO thread and handles the answer on the main thread, with the view's
 * progress dialog shown around it. Every view call is guarded because the view can be detached
 * before the answer arrives.
 */
package com.bratalin.base_module.common.presenter;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.common.contract.OtherVideoContract;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.base.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the module API for the videos of one kind and hands them to the view, or the failure's
 * message to showError.
 */
public class OtherVideoPresenter extends BasePresenter<OtherVideoContract.View> implements OtherVideoContract.Presenter {

    public OtherVideoPresenter(OtherVideoContract.View view) {
        super(view);
    }

    @Override
    public void queryHomePageKindVideoByType(String userId, String kind) {
        if (mView != null) {
            mView.showDialog();
        }
        // userId and kind are passed through unchanged; kind is one of the codes listed on the
        // contract.
        RetrofitUtils.getInstance().create().queryHomePageKindVideoByType(userId, kind)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String msg) {
                        // The dialog is hidden here and in onCompleted, the two ways the request
                        // can end, so onNext leaves it showing.
                        if (mView != null) {
                            mView.hideDialog();
                            mView.showError(msg);
                        }
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> gson) {
                        // When the view is no longer attached, the answer is dropped.
                        if (mView == null) {
                            return;
                        }
                        // A false code is reported through showError, and the dialog still closes
                        // in onCompleted.
                        if (gson.getCode()) {
                            mView.queryHomePageKindVideoByType(gson.getData());
                        } else {
                            mView.showError(gson.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.hideDialog();
                        }
                    }
                });
    }
}

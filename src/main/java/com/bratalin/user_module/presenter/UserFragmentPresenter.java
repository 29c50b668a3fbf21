/*
 * Sends a profile update to the module API and reports the outcome to the bound view.
 * updateUserData shows the dialog before the request. Whichever callback arrives hides the dialog,
 * then passes on either the error text or the answer's boolean code through updateStatus.
 */
package com.bratalin.user_module.presenter;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.base.BasePresenter;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.user_module.contract.UserFragmentContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the edited profile to the module API and hands the answer's code to the view.
 */
public class UserFragmentPresenter extends BasePresenter<UserFragmentContract.View> {

    public UserFragmentPresenter(UserFragmentContract.View view) {
        super(view);
    }

    public void updateUserData(String userId, String avatar, String nickname, String sex, String birth, String signature, String city) {
        // This runs before subscribing, so the dialog is already up when any answer arrives.
        mView.showDialog();
        RetrofitUtils.getInstance().create().updateUserData(userId, avatar, nickname, sex, birth, signature, city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String msg) {
                        // When mView is null by the time the answer returns, nothing is shown.
                        if (mView != null) {
                            mView.hideDialog();
                            mView.showError(msg);
                        }
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                        if (mView != null) {
                            mView.hideDialog();
                            // The code is passed on as it stands; per the contract, true means the
                            // server kept the new profile.
                            mView.updateStatus(gson.getCode());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

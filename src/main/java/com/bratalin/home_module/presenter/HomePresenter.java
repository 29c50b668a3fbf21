/*
 * Both public queries build a Retrofit observable and pass it to request, which shows the view's
 * dialog, runs the call on the IO scheduler and delivers results on the main thread. The purse
 * flag picks the view callback for the data and whether the response is also written to a file.
 * Every callback checks mView first because detachView may clear it while a call is still running.
 */
package com.bratalin.home_module.presenter;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.base_module.util.JsonFileUtil;
import com.bratalin.home_module.contract.HomeContract;
import com.bratalin.sauceapp.base.BasePresenter;
import com.google.gson.Gson;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the module API for the home lists and hands the posts to the view, or the failure's message
 * to showError.
 */
public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    @Override
    public void queryUserPostByType(String type) {
        request(RetrofitUtils.getInstance().create().queryUserPostByType(type), false);
    }

    @Override
    public void queryPurseUserPost(String userId) {
        // true marks the recommended-posts query, so request saves its response and calls
        // queryPurseUserPost.
        request(RetrofitUtils.getInstance().create().queryPurseUserPost(userId), true);
    }

    private void request(Observable<BaseGson<UserPostTypeGson>> call, boolean purse) {
        if (mView != null) {
            mView.showDialog();
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String msg) {
                        // The dialog is hidden here because, under the RxJava contract,
                        // onCompleted does not follow an error.
                        if (mView != null) {
                            mView.hideDialog();
                            mView.showError(msg);
                        }
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> gson) {
                        if (mView == null) {
                            return;
                        }
                        // getCode() is a boolean success flag; when false the server's msg is
                        // shown and no list reaches the view.
                        if (!gson.getCode()) {
                            mView.showError(gson.getMsg());
                        } else if (purse) {
                            // kept for the next start's RecommendFragment, before the view adds its ad rows
                            JsonFileUtil.writeTextFile("purse.txt", new Gson().toJson(gson));
                            mView.queryPurseUserPost(gson.getData());
                        } else {
                            mView.getUserPostByType(gson.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext on a normal finish and closes the dialog opened in
                        // request.
                        if (mView != null) {
                            mView.hideDialog();
                        }
                    }
                });
    }
}

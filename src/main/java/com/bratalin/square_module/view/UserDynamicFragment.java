/*
 * Lists the recommended posts for the logged-in user and reloads them whenever the square signals
 * a refresh. initView creates the list and registers the fragment as SquareFragment's callback.
 * initData and onRefreshListener both go through requestPosts, and a successful answer replaces
 * whatever the adapter holds.
 */
package com.bratalin.square_module.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.adapter.UserVideoPostAdapter;
import com.bratalin.base_module.base.BaseFragment;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.square_module.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The square's "推荐" page: the recommended posts, loaded again when the square is pulled to refresh.
 */
public class UserDynamicFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> implements SquareFragment.ICallBackListener {
    private UserVideoPostAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_user_dynamic;
    }

    @Override
    public void initView(View view) {
        RecyclerView ryPost = view.findViewById(R.id.ry_post);
        // The adapter starts with an empty list, which requestPosts clears and refills on each
        // successful answer.
        adapter = new UserVideoPostAdapter(getContext(), new ArrayList<>(), null, true);
        ryPost.setLayoutManager(new LinearLayoutManager(getContext()));
        ryPost.setAdapter(adapter);
        // This registration is what lets the square's pull-to-refresh reach onRefreshListener
        // below.
        SquareFragment.setCallBackListener(this);
    }

    @Override
    public void initData() {
        requestPosts();
    }

    @Override
    public void onRefreshListener() {
        requestPosts();
    }

    private void requestPosts() {
        // The user id is read from SPUtil with an empty default and turned into a string before it
        // is sent.
        RetrofitUtils.getInstance().create().queryPurseUserPost(String.valueOf(SPUtil.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String msg) {
                        // On error only a toast is shown, and the list keeps its last rows.
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> gson) {
                        if (gson.getCode()) {
                            // Clearing before adding makes each refresh replace the rows instead
                            // of appending duplicates. A false code leaves the old rows in place.
                            adapter.getData().clear();
                            adapter.addData(gson.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }
}

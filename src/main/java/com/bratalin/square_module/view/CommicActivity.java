/*
 * Lists the videos of one kind for the stored user in a vertical RecyclerView. initView creates an
 * empty UserVideoPostAdapter. initData derives the title from the "type" extra, requests that kind
 * through the base_module Retrofit client and appends the returned posts to the adapter.
 */
package com.bratalin.square_module.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.adapter.UserVideoPostAdapter;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.square_module.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The videos of one square entry: extra "type" is the video kind ("5" chat room, "6" snapshots,
 * "7" food, "8" movies; kinds "1".."4" are the home lists').
 */
public class CommicActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    /**
     * Titles for kinds 5 to 8 in that order; initData indexes this array with the kind minus 5.
     */
    private static final String[] TITLES = {"聊天室", "随手拍", "美食", "影视"};
    private UserVideoPostAdapter adapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_common_list;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setBack();
        RecyclerView ryPost = findViewById(R.id.ry_post);
        // The adapter starts with an empty list and only grows through addData.
        adapter = new UserVideoPostAdapter(this, new ArrayList<>(), null, true);
        ryPost.setLayoutManager(new LinearLayoutManager(this));
        ryPost.setAdapter(adapter);
    }

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("type");
        // parseInt throws if the extra is missing or not a number, while a kind outside 5 to 8
        // just gives an empty title. For example, type "7" gives index 2 and the title 美食.
        int index = Integer.parseInt(type) - 5;
        setTitle(index >= 0 && index < TITLES.length ? TITLES[index] : "");
        RetrofitUtils.getInstance().create().queryHomePageKindVideoByType(String.valueOf(SPUtil.get("id", "")), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> gson) {
                        // Only a successful code adds rows; a failing code is dropped without a
                        // message, while an error reaching onError is shown as a toast.
                        if (gson.getCode()) {
                            adapter.addData(gson.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

/*
 * Keyword search over posts, shown in a vertical list. initView builds an empty adapter and wires
 * the search button to search with the trimmed text. search calls the base_module Retrofit client
 * with the fixed second argument "1" and replaces the list contents with each answer.
 */
package com.bratalin.square_module.view;

import android.widget.EditText;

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
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.square_module.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Searches the posts whose text holds the keyword typed in.
 */
public class PostSearchActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    private EditText etSearch;
    private UserVideoPostAdapter adapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_post_search;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setBack();
        etSearch = findViewById(R.id.et_search);
        RecyclerView ryPost = findViewById(R.id.ry_post);
        adapter = new UserVideoPostAdapter(this, new ArrayList<>(), null, true);
        ryPost.setLayoutManager(new LinearLayoutManager(this));
        ryPost.setAdapter(adapter);
        // Surrounding spaces are trimmed before sending, and an empty box still sends a request
        // with an empty keyword.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
    }

    @Override
    public void initData() {
    }

    private void search(String keyword) {
        RetrofitUtils.getInstance().create().queryUserPostByKeyWord(keyword, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String msg) {
                        // Errors are only toasted, and the previous results stay in the list.
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> gson) {
                        // Clearing before addData makes each answer replace the earlier results
                        // instead of adding to them.
                        adapter.getData().clear();
                        adapter.addData(gson.getData());
                        // An empty answer leaves the list cleared and tells the user that nothing
                        // matched.
                        if (gson.getData().isEmpty()) {
                            ToastUtil.showToastError("没有找到相关帖子");
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

/*
 * Lists the posts of one topic. initData reads the topic from the intent, titles the screen with
 * "#" plus its name, and asks the server for the first page of posts under the topic's id. It
 * appends them to the adapter set up in initView; a failed answer shows its message as a toast.
 */
package com.bratalin.base_module.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.R;
import com.bratalin.base_module.adapter.UserVideoPostAdapter;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.ToastUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The posts of one topic (extra "topic", a UserTopicGson or its UserTopicParentGson form).
 */
public class PostTopicActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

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
        adapter = new UserVideoPostAdapter(this, new ArrayList<>(), null, false);
        ryPost.setLayoutManager(new LinearLayoutManager(this));
        ryPost.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The extra is required: without it topic is null and reading its name throws.
        UserTopicGson topic = (UserTopicGson) getIntent().getSerializableExtra("topic");
        // For a topic named "cats" the title reads "#cats".
        setTitle("#" + topic.getTopicName());
        // The numeric id is sent as text, and only page "1" is fetched.
        RetrofitUtils.getInstance().create().queryUserPostByTopicId(String.valueOf(topic.getId()), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String msg) {
                        // Failures that BaseObserver reports as a message are shown as a toast.
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> gson) {
                        if (gson.getCode()) {
                            // Unlike the user list, no title is taken from the posts, and an empty
                            // list is simply appended.
                            adapter.addData(gson.getData());
                        } else {
                            ToastUtil.showToastError(gson.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

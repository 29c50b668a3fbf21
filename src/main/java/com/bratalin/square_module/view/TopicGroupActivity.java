/*
 * Shows a paged list of topics from the module API and opens a topic's post screen when a row is
 * tapped. initView builds the list and wires the refresh layout's load-more to requestTopics.
 * initData asks for the current page. Each successful answer is appended through the inner
 * TopicItemAdapter, so pages pile up in the order they were requested. The first request and every
 * load-more share the same page counter.
 */
package com.bratalin.square_module.view;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.common.PostTopicActivity;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.square_module.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every topic, a page at a time; a topic opens its posts.
 */
public class TopicGroupActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    private SmartRefreshLayout smlTopic;
    private TopicItemAdapter adapter;
    /**
     * Page numbers start at 1. The first request asks for page 1, and each load-more raises the
     * counter before asking, so the second request is for page 2.
     */
    private int page = 1;

    @Override
    public int intiLayout() {
        return R.layout.activity_topic_group;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setBack().setTitle("话题广场");
        smlTopic = findViewById(R.id.sml_topic);
        RecyclerView ryTopic = findViewById(R.id.ry_topic);
        adapter = new TopicItemAdapter(null);
        ryTopic.setLayoutManager(new LinearLayoutManager(this));
        ryTopic.setAdapter(adapter);
        // The pre-increment sends the new value, so the counter holds the number of the last page
        // requested.
        smlTopic.setOnLoadMoreListener(refreshLayout -> requestTopics(++page));
    }

    @Override
    public void initData() {
        requestTopics(page);
    }

    private void requestTopics(int pageNum) {
        // The keyword argument is fixed and only the page varies. The request runs on an io thread
        // and the callbacks run on the main thread, where the views may be touched.
        RetrofitUtils.getInstance().create().queryUserTopicByKeyWord("", String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserTopicGson>>() {
                    @Override
                    public void onError(String msg) {
                        // The load-more animation is stopped on errors too, so the footer does not
                        // keep spinning after a failed page.
                        smlTopic.finishLoadMore();
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserTopicGson> gson) {
                        smlTopic.finishLoadMore();
                        // A false code still stops the animation above but appends nothing.
                        // addData adds after the rows already shown instead of replacing them.
                        if (gson.getCode()) {
                            adapter.addData(gson.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private class TopicItemAdapter extends BaseQuickAdapter<UserTopicGson, BaseViewHolder> {
        TopicItemAdapter(@Nullable List<UserTopicGson> data) {
            super(R.layout.ry_hot_topic_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserTopicGson item) {
            // The topic picture is drawn with a corner radius of 10.
            GlideLoader.loadRoundImage(item.getTopicPicUrl(), holder.getView(R.id.iv_topic), 10);
            // The listener is set on every bind and captures the item being bound, so a recycled
            // row opens the topic it now shows.
            holder.setText(R.id.tv_title, "#" + item.getTopicName())
                    .setOnClickListener(R.id.ll_item, v -> {
                        Intent intent = new Intent(TopicGroupActivity.this, PostTopicActivity.class);
                        intent.putExtra("topic", item);
                        startActivity(intent);
                    });
        }
    }
}

/*
 * Shows a searchable, paged list of topics in a RecyclerView through TopicAdapter, loading pages
 * from queryUserTopicByKeyWord with the text typed in etTitle. initView binds the views and
 * adapter, asks for page 1, and wires two triggers into queryUserTopic: load-more on the
 * SmartRefreshLayout and edits to the search field. Both triggers share the page field. Responses
 * are appended on the main thread, and each request ends by calling finishLoadMore.
 */
package com.bratalin.user_module.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.adapter.TopicAdapter;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.user_module.R;
import com.bratalin.sauceapp.post.VideoPreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumTopicActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RelativeLayout toolbar;
    private EditText etTitle;
    private TextView menu;
    private SmartRefreshLayout smlTopic;
    private RecyclerView ryTopic;
    private LoadingView loadingview;
    private TopicAdapter topicAdapter;
    /**
     * Last page number asked for. Load-more increments it before requesting, a non-empty edit
     * resets it to 1, and a failed request sets it to one less than the page that failed.
     */
    private int page = 1;
    private List<UserTopicGson> userTopicGsonList = new ArrayList<>();


    @Override
    public int intiLayout() {
        return R.layout.activity_album_topic;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        etTitle = findViewById(R.id.et_title);
        menu = findViewById(R.id.menu);
        smlTopic = findViewById(R.id.sml_topic);
        ryTopic = findViewById(R.id.ry_topic);
        loadingview = findViewById(R.id.loadingview);
        topicAdapter = new TopicAdapter(userTopicGsonList, this, VideoPreviewActivity.class);
        ryTopic.setLayoutManager(new LinearLayoutManager(this));
        ryTopic.setAdapter(topicAdapter);
        topicAdapter.bindToRecyclerView(ryTopic);
        loadingview.start();

        // The first request goes out as soon as the views are bound and uses whatever text the
        // field holds at that moment.
        queryUserTopic(1);
        smlTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                queryUserTopic(page);
            }
        });

        //输入监听
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field returns here, so the list keeps the last keyword's results
                // and page keeps its current value.
                if (s.toString().isEmpty()) {
                    return;
                }
                // A new keyword drops the shown items and restarts paging at 1, so its results are
                // not appended after the previous keyword's pages.
                topicAdapter.getData().clear();
                topicAdapter.notifyDataSetChanged();
                page = 1;
                queryUserTopic(page);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * 查询话题列表
     *
     * @param page
     */
    private void queryUserTopic(int page) {
        // The keyword is read at call time, so every page uses the field's current text. New items
        // go after the existing ones unless the field has moved on to another keyword, and
        // finishLoadMore is called when the request ends.
        String keyWord = etTitle.getText().toString();
        RetrofitUtils.getInstance().create().queryUserTopicByKeyWord(keyWord, String.valueOf(page)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserTopicGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError(msg);
                        // Uses the page parameter, not the field. For example, load-more moves the
                        // field from 2 to 3, page 3 fails, and the field goes back to 2, so the
                        // next load-more asks for 3 again. If the very first request for page 1
                        // fails, the field becomes 0 and the next load-more requests page 1.
                        AlbumTopicActivity.this.page = page - 1;
                        smlTopic.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<UserTopicGson> userTopicGsonBaseGson) {
                        if (keyWord.equals(etTitle.getText().toString())) {
                            topicAdapter.addData(topicAdapter.getData().size(),userTopicGsonBaseGson.getData());
                        }
                        smlTopic.finishLoadMore();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }
}

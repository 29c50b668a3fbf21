/*
 * Shows one category of video posts in a pull-to-refresh list, asking OtherVideoPresenter for
 * category "4" with a user id read through SPUtil. initView must run before initData, because
 * initData uses the refresh layout, list and adapter that initView finds and builds. Refresh and
 * load-more send the same query. The shared loadMore flag, set by whichever listener fired, tells
 * the presenter callback whether to replace the rows or append to them. The callback also inserts
 * blank UserPostTypeGson entries into each returned list before showing it.
 */
package com.bratalin.home_module.view.list;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.adapter.UserVideoPostAdapter;
import com.bratalin.base_module.base.BaseFragment;
import com.bratalin.base_module.common.contract.OtherVideoContract;
import com.bratalin.base_module.common.presenter.OtherVideoPresenter;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.home_module.R;
import com.bratalin.home_module.model.FragmentEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherCarVideoFragment extends BaseFragment<OtherVideoContract.View, OtherVideoPresenter> implements OtherVideoContract.View {
    private static final String TAG = "OtherCarVideoFragment";

    private RecyclerView ryPurse;
    private SmartRefreshLayout smlPurse;
    private UserVideoPostAdapter userVideoPostAdapter;
    private String type = "";
    /**
     * Set true by load-more and false by refresh, then read in queryHomePageKindVideoByType to
     * choose between appending and replacing.
     */
    private boolean loadMore = false;
    private RelativeLayout container;

    @Override
    public void initData() {
        smlPurse.autoRefresh();
        smlPurse.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The rows are emptied as soon as the pull starts, and the callback clears them
                // again before adding the new results.
                userVideoPostAdapter.getData().clear();
                userVideoPostAdapter.notifyDataSetChanged();
                loadMore = false;
                // The stored "id" value, or "3" when none is stored, is turned into a string and
                // sent with category "4".
                mPresenter.queryHomePageKindVideoByType(String.valueOf(SPUtil.get("id", "3")), "4");

            }
        });
        ryPurse.setAdapter(userVideoPostAdapter);

        smlPurse.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the same query as refresh, so this flag is the only thing that makes the
                // callback append instead of replace.
                loadMore = true;
                mPresenter.queryHomePageKindVideoByType(String.valueOf(SPUtil.get("id", "3")), "4");
            }
        });

        ryPurse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is the pixel distance of this single scroll step. Only a downward step of
                // more than 90 pauses and releases every GSYVideoManager player, so slow or upward
                // scrolling leaves playback running.
                if (dy > 90) {
                    GSYVideoManager.onPause();
                    GSYVideoManager.releaseAllVideos();
                }
            }
        });
        ryPurse.setNestedScrollingEnabled(false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FragmentEvent event) {
        event.getData();

    }

    @Override
    public void initView(View view) {
        smlPurse = view.findViewById(R.id.sml_purse);
        ryPurse = view.findViewById(R.id.ry_purse);
        ryPurse.setLayoutManager(new LinearLayoutManager(getContext()));
        userVideoPostAdapter = new UserVideoPostAdapter(getContext(), null, null, true);
        LoadingView loadingView = view.findViewById(R.id.loadingview);
        LoadingView loadingView1 = view.findViewById(R.id.loadingview1);
        // The two loading views start only when both are found in the layout. If either is
        // missing, neither starts.
        if (loadingView != null && loadingView1 != null) {
            loadingView.start();
            loadingView1.start();
        }
        // The adapter is bound to the list here and set again with setAdapter in initData.
        userVideoPostAdapter.bindToRecyclerView(ryPurse);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_other_video;
    }

    @Override
    public OtherVideoPresenter initPresenter() {
        return new OtherVideoPresenter(this);
    }

    @Override
    public void queryHomePageKindVideoByType(List<UserPostTypeGson> videoList) {
        // Presenter callback. videoList must be non-null and modifiable, since blank entries are
        // added to it in place.
        if (loadMore) {
            //加载收到消息，如果有在进入插入广告

            int index = 0;
            for (int i = 0; i < videoList.size(); i++) {
                // Each nonzero index that is a multiple of 5 gets a blank, measured on the growing
                // list. For 12 items, blanks go in at 5 and 10, giving 14 rows. The real items
                // fall into runs of 5, then 4, then 3. Lists of 5 or fewer items get no blank.
                if (i % 5 == 0 && i != 0) {
                    if (index < videoList.size()) {
                        videoList.add(i, new UserPostTypeGson());
                        index++;
                    }
                }

            }

            // Inserting at the current row count appends after the last shown row. The logged size
            // includes the blanks.
            userVideoPostAdapter.addData(userVideoPostAdapter.getData().size(), videoList);
            Log.i(TAG, "onNativeList: " + videoList.size());

        } else {
            int index = 0;
            for (int i = 0; i < videoList.size(); i++) {
                if (i % 5 == 0 && i != 0) {
                    if (index < videoList.size()) {
                        videoList.add(i, new UserPostTypeGson());
                        index++;
                    }
                }

            }
            // Refresh result, so the whole list is replaced.
            userVideoPostAdapter.getData().clear();
            userVideoPostAdapter.notifyDataSetChanged();
            userVideoPostAdapter.addData(videoList);
        }
        // Both indicators are finished whichever action started the request, so neither spinner
        // keeps running.
        smlPurse.finishRefresh();
        smlPurse.finishLoadMore();

    }

    /**
     * On failure the shown rows stay as they are, and only the two indicators are stopped.
     */
    @Override
    public void showError(String errorMsg) {
        smlPurse.finishRefresh();
        smlPurse.finishLoadMore();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }
}

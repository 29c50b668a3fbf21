/*
 * Shows the category "3" video feed in a SmartRefreshLayout around a RecyclerView, with
 * OtherVideoPresenter answering through queryHomePageKindVideoByType. initData depends on the
 * views and adapter that initView creates, so initView has to come first. Pull-to-refresh and
 * load-more issue the same request, and the loadMore field bridges each listener to the callback
 * to choose between replacing and appending. Returned lists get blank UserPostTypeGson entries
 * mixed in. EventBus registration spans onCreate to onDestroy.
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

public class OtherGameVideoFragment extends BaseFragment<OtherVideoContract.View, OtherVideoPresenter> implements OtherVideoContract.View {
    private static final String TAG = "OtherCarVideoFragment";

    private RecyclerView ryPurse;
    private SmartRefreshLayout smlPurse;
    private UserVideoPostAdapter userVideoPostAdapter;
    private String type = "";
    /**
     * Shared between the two listeners and the callback. True means the next answer is appended.
     */
    private boolean loadMore = false;
    private RelativeLayout container;

    @Override
    public void initData() {
        smlPurse.autoRefresh();
        smlPurse.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag is reset before clearing, so the coming answer replaces the list.
                loadMore = false;
                userVideoPostAdapter.getData().clear();
                userVideoPostAdapter.notifyDataSetChanged();
                // Category "3" is sent with the "id" value read through SPUtil, or "3" when it is
                // absent.
                mPresenter.queryHomePageKindVideoByType(String.valueOf(SPUtil.get("id", "3")), "3");

            }
        });
        ryPurse.setAdapter(userVideoPostAdapter);

        smlPurse.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the same query as refresh, with only the flag telling the callback to
                // append.
                loadMore = true;
                mPresenter.queryHomePageKindVideoByType(String.valueOf(SPUtil.get("id", "3")), "3");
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

                // Only downward steps above 90 pixels count, and such a step pauses and releases
                // every GSYVideoManager player.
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
        // Unregistered in onDestroy to balance this call.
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
        // Both loading views must be present for either to start.
        if (loadingView != null && loadingView1 != null) {
            loadingView.start();
            loadingView1.start();
        }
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
        // Called by the presenter with a non-null, modifiable list, into which blank entries are
        // inserted.
        if (loadMore) {
            //加载收到消息，如果有在进入插入广告

            int index = 0;
            for (int i = 0; i < videoList.size(); i++) {
                // Blanks go in at nonzero multiples of 5 on the growing list. For 11 items they
                // land at 5 and 10, giving 13 rows with runs of 5, 4 and 2 real items.
                if (i % 5 == 0 && i != 0) {
                    if (index < videoList.size()) {
                        videoList.add(i, new UserPostTypeGson());
                        index++;
                    }
                }

            }

            // Appends at the current row count, after everything already shown.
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
            // A refresh answer replaces every shown row.
            userVideoPostAdapter.getData().clear();
            userVideoPostAdapter.notifyDataSetChanged();
            userVideoPostAdapter.addData(videoList);
        }
        // Ends both indicators no matter which one is active.
        smlPurse.finishRefresh();
        smlPurse.finishLoadMore();

    }

    @Override
    public void showError(String errorMsg) {
        // Failures keep the current rows and just stop both indicators.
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

/*
 * Lists video posts of category "1" in a pull-to-refresh RecyclerView, fed by OtherVideoPresenter
 * through the queryHomePageKindVideoByType callback. initView builds the adapter and finds the
 * views, and initData then attaches the adapter and wires refresh, load-more and scroll listeners.
 * Both of those listeners send the same query, so a single loadMore flag set just before the
 * request decides whether the answer replaces the rows or is appended to them. Each answer gets
 * blank UserPostTypeGson entries mixed in before display. The fragment stays registered on the
 * default EventBus from onCreate to onDestroy.
 */
package com.bratalin.home_module.view.list;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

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

public class OtherFunnyVideoFragment extends BaseFragment<OtherVideoContract.View, OtherVideoPresenter> implements OtherVideoContract.View {
    private static final String TAG = "OtherCarVideoFragment";

    private RecyclerView ryPurse;
    private SmartRefreshLayout smlPurse;
    private UserVideoPostAdapter userVideoPostAdapter;
    private String type = "";
    /**
     * Written by the refresh and load-more listeners just before they query, and read when the
     * answer arrives.
     */
    private boolean loadMore = false;

    /**
     * Builds the fragment with the given value stored under the argument key "id".
     */
    public static OtherFunnyVideoFragment getInstance(String type) {
        OtherFunnyVideoFragment fragment = new OtherFunnyVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        smlPurse.autoRefresh();
        smlPurse.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag is cleared first, so the answer to this request replaces the list
                // rather than extending it.
                loadMore = false;
                userVideoPostAdapter.getData().clear();
                userVideoPostAdapter.notifyDataSetChanged();
                // Sends category "1" with the stored "id" value as a string, which falls back to
                // "3" when nothing is stored.
                mPresenter.queryHomePageKindVideoByType(String.valueOf(SPUtil.get("id", "3")), "1");

            }
        });
        ryPurse.setAdapter(userVideoPostAdapter);

        smlPurse.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same arguments as refresh. The flag alone makes the callback append.
                loadMore = true;
                mPresenter.queryHomePageKindVideoByType(String.valueOf(SPUtil.get("id", "3")), "1");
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

                // Reacts only to one downward scroll step larger than 90 pixels. It pauses
                // playback and releases all players held by GSYVideoManager.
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
        // Must stay paired with the unregister in onDestroy, or the bus would keep delivering to a
        // destroyed fragment.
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
        // Both loading animations start only when the layout contains both views.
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
        // videoList has to be non-null and modifiable, because blanks are inserted into it
        // directly.
        if (loadMore) {
            //加载收到消息，如果有在进入插入广告

            int index = 0;
            for (int i = 0; i < videoList.size(); i++) {
                // The index is checked on the list as it grows, so each blank shifts later items.
                // For 6 items, one blank lands at 5 and the last real item moves to 6, giving 7
                // rows.
                if (i % 5 == 0 && i != 0) {
                    if (index < videoList.size()) {
                        videoList.add(i, new UserPostTypeGson());
                        index++;
                    }
                }

            }

            // Adds the grown list after the last row already shown. The log counts the blanks too.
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
            // A refresh answer drops every shown row before adding the new ones.
            userVideoPostAdapter.getData().clear();
            userVideoPostAdapter.notifyDataSetChanged();
            userVideoPostAdapter.addData(videoList);
        }
        // Called for both indicators because the callback does not track which of the two is
        // active.
        smlPurse.finishRefresh();
        smlPurse.finishLoadMore();

    }

    @Override
    public void showError(String errorMsg) {
        // Errors leave the list untouched and only end the refresh and load-more animations.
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

/*
 * Fills a pull-to-refresh RecyclerView with category "2" video posts returned by
 * OtherVideoPresenter. initView finds the views and builds the adapter, and initData then attaches
 * the adapter and the listeners, so that order is required. A refresh and a load-more send an
 * identical query. The loadMore field, written by the listener that fired, makes
 * queryHomePageKindVideoByType either replace the rows or append to them. Before display, blank
 * UserPostTypeGson entries are inserted into every returned list. The fragment listens on the
 * default EventBus between onCreate and onDestroy.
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

/**
 * 科技Tec
 * <p>
 */

public class OtherTecVideoFragment extends BaseFragment<OtherVideoContract.View, OtherVideoPresenter> implements OtherVideoContract.View {
    private static final String TAG = "OtherCarVideoFragment";

    private RecyclerView ryPurse;
    private SmartRefreshLayout smlPurse;
    private UserVideoPostAdapter userVideoPostAdapter;
    private String type = "";
    /**
     * True after a load-more and false after a refresh. The callback reads it to pick append or
     * replace.
     */
    private boolean loadMore = false;
    private RelativeLayout container;

    /**
     * Builds the fragment and stores the given value in its arguments under "id".
     */
    public static OtherTecVideoFragment getInstance(String type) {
        OtherTecVideoFragment fragment = new OtherTecVideoFragment();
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
                // The flag is cleared before the request, so its answer replaces the shown rows.
                loadMore = false;
                userVideoPostAdapter.getData().clear();
                userVideoPostAdapter.notifyDataSetChanged();
                // Sends category "2" along with the stored "id" value, or "3" when nothing is
                // stored.
                mPresenter.queryHomePageKindVideoByType(String.valueOf(SPUtil.get("id", "3")), "2");

            }
        });
        ryPurse.setAdapter(userVideoPostAdapter);

        smlPurse.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the same arguments as refresh, so only this flag makes the callback
                // append.
                loadMore = true;
                mPresenter.queryHomePageKindVideoByType(String.valueOf(SPUtil.get("id", "3")), "2");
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

                // dy is this step's vertical movement in pixels. Only a downward step over 90
                // pauses and releases every player in GSYVideoManager.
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
        // Matched by the unregister in onDestroy, so no events reach the fragment after it is
        // destroyed.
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
        // Nested scrolling is turned off here and again at the end of initData.
        ryPurse.setNestedScrollingEnabled(false);
        ryPurse.setLayoutManager(new LinearLayoutManager(getContext()));
        userVideoPostAdapter = new UserVideoPostAdapter(getContext(), null, null, true);
        LoadingView loadingView = view.findViewById(R.id.loadingview);
        LoadingView loadingView1 = view.findViewById(R.id.loadingview1);
        // Neither loading view starts unless both are found in the layout.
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
        // The presenter must pass a non-null, modifiable list, since blanks are added to it in
        // place.
        if (loadMore) {
            //加载收到消息，如果有在进入插入广告

            int index = 0;
            for (int i = 0; i < videoList.size(); i++) {
                // A blank is inserted at each nonzero multiple of 5, checked against the growing
                // list. For 10 items, blanks land at 5 and 10, giving 12 rows. The real items fall
                // into runs of 5, then 4, then 1.
                if (i % 5 == 0 && i != 0) {
                    if (index < videoList.size()) {
                        videoList.add(i, new UserPostTypeGson());
                        index++;
                    }
                }

            }

            // Appends the grown list after the last shown row. The logged count includes the
            // blanks.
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
            // A refresh answer clears every shown row before the new ones are added.
            userVideoPostAdapter.getData().clear();
            userVideoPostAdapter.notifyDataSetChanged();
            userVideoPostAdapter.addData(videoList);
        }
        // Both indicators are finished because either action may have started this request.
        smlPurse.finishRefresh();
        smlPurse.finishLoadMore();

    }

    @Override
    public void showError(String errorMsg) {
        // On failure the rows are left as they are, and only the refresh and load-more indicators
        // stop.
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

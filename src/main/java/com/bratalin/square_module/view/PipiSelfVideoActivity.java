/*
 * Shows video posts in a two-column staggered grid inside a pull-to-refresh layout, loaded by one
 * server query. initView finds the views and calls autoRefresh, and initData builds the adapter
 * and registers the refresh and load-more listeners. Both listeners lead into requestSelfVideo. A
 * refresh empties the adapter first and a load-more does not, so a response either replaces the
 * grid or extends it. Each tile shows the decoded post text and a video snapshot, and opens the
 * post detail screen by id.
 */
package com.bratalin.square_module.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.square_module.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PipiSelfVideoActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {


    private RecyclerView ryPurse;
    private SmartRefreshLayout smlPurse;
    private LoadingView loadingview;
    private LoadingView loadingview1;

    @Override
    public int intiLayout() {
        return R.layout.activity_pipi_self_video;
    }

    @Override
    public void initView() {
        initToolbar().setTitle("皮皮自媒体");
        smlPurse = findViewById(R.id.sml_purse);
        loadingview = findViewById(R.id.loadingview);
        ryPurse = findViewById(R.id.ry_purse);
        loadingview1 = findViewById(R.id.loadingview1);
        loadingview.start();
        loadingview1.start();
        // requestSelfVideo is called only from the listeners registered in initData, so the first
        // fetch depends on this automatic refresh reaching the refresh listener.
        smlPurse.autoRefresh();

        // The grid has two columns that stack vertically, and each tile keeps its own height
        // instead of matching a row.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ryPurse.setLayoutManager(gridLayoutManager);
    }

    /**
     * The query takes no page or offset, so a load-more appends whatever the same query returns
     * after the items already shown.
     */
    private void requestSelfVideo() {
        RetrofitUtils.getInstance()
                .create()
                .queryPurseAlbum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.showToastError("获取数据失败"+message);
                        // Both indicators are finished in each callback because either a refresh
                        // or a load-more may have started the request.
                        smlPurse.finishRefresh();
                        smlPurse.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> baseGson) {
                        if (baseGson.getCode()) {

                            // Inserting at the current size appends: with 10 tiles shown and 6
                            // returned, the new ones take positions 10 to 15. A response whose
                            // code is false adds nothing.
                            mAlbumVideoAdapter.addData(mAlbumVideoAdapter.getData().size(),baseGson.getData());
                        }
                        smlPurse.finishRefresh();
                        smlPurse.finishLoadMore();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private AlbumVideoAdapter mAlbumVideoAdapter;
    @Override
    public void initData() {
        // A null list leaves the adapter holding its own empty list, which the refresh listener
        // then clears in place.
        mAlbumVideoAdapter = new AlbumVideoAdapter(null);
        smlPurse.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying before the request removes the old tiles at once, so the
                // response replaces them rather than landing after them.
                mAlbumVideoAdapter.getData().clear();
                mAlbumVideoAdapter.notifyDataSetChanged();
                requestSelfVideo();
            }
        });
        smlPurse.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestSelfVideo();
            }
        });
        ryPurse.setAdapter(mAlbumVideoAdapter);
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }



    class AlbumVideoAdapter extends BaseQuickAdapter<UserPostTypeGson, BaseViewHolder> {

        public AlbumVideoAdapter(List<UserPostTypeGson> data) {
            super(R.layout.ry_purse_album_video_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final UserPostTypeGson item) {
            // The click handler captures this item, so each tile opens the detail screen for its
            // own post id, passed as a string extra.
            holder.setText(R.id.tv_title, "#" + Base64Utils.decode(item.getPostContent())).setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PipiSelfVideoActivity.this, CommonPostDetailActivity.class);
                    intent.putExtra("postId", String.valueOf(item.getId()));
                    startActivity(intent);
                }
            });
            // Each post needs at least one picture. The query string asks the host for a still
            // frame of the video instead of the video file, and the frame is shown with corner
            // radius 8.
            GlideLoader.loadRoundImage(item.getPicture().get(0).getAcceleratePictureUrl() + "?x-oss-process=video/snapshot,t_500,f_png,m_fast,w_550", holder.getView(R.id.iv_album_cover), 8);
        }
    }
}

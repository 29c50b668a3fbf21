/*
 * Shows the signed-in user's albums in a two-column grid, loaded page by page from the server.
 * initView wires the views and the pull gestures, then fires the first request. Refresh clears the
 * adapter and asks for page 1. Load-more asks for the next page. requestAlbums appends each
 * successful response to the end of the adapter's list. The shared page counter links the gestures
 * to the request callback, which rolls the counter back when a request fails.
 */
package com.bratalin.user_module.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.base_module.gson.UserVideoAlbumGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.user_module.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAlbumActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView menu;
    private RecyclerView ryAlbum;
    private MyAlbumAdapter mMyAlbumAdapter;
    private SmartRefreshLayout smlAlbum;
    private LoadingView loadingview,loadingview1;
    /**
     * Holds the last page requested. It starts at 1, refresh sets it back to 1, load-more
     * increments it before the request, and a failed request takes it back.
     */
    private int page = 1;
    @Override
    public int intiLayout() {
        return R.layout.activity_my_album;
    }

    @Override
    public void initView() {
        loadingview = findViewById(R.id.loadingview);
        loadingview1 = findViewById(R.id.loadingview1);
        mMyAlbumAdapter = new MyAlbumAdapter(null);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        menu = findViewById(R.id.menu);
        smlAlbum = findViewById(R.id.sml_album);
        ryAlbum = findViewById(R.id.ry_album);
        // The menu area opens CreateMyAlbumActivity.
        findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyAlbumActivity.this, CreateMyAlbumActivity.class));
            }
        });
        initToolbar().setTitle("我的专辑");
        ryAlbum.setLayoutManager(new GridLayoutManager(this, 2));
        ryAlbum.setAdapter(mMyAlbumAdapter);

        requestAlbums(page);

        smlAlbum.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list must be emptied first because requestAlbums appends at the current
                // size; without this, page 1 would be added after the old rows and duplicate them.
                mMyAlbumAdapter.getData().clear();
                mMyAlbumAdapter.notifyDataSetChanged();
                // If this request fails, onError sets page to 0, so the next load-more increments
                // it to 1 and asks for page 1 again.
                page = 1;
                requestAlbums(1);
            }
        });
        smlAlbum.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is incremented before the call. For example, with page 2 loaded,
                // page becomes 3; a failed request puts it back to 2, so the next swipe retries
                // page 3.
                page++;
                requestAlbums(page);
            }
        });
        loadingview.start();
        loadingview1.start();
        // The adapter shows this view whenever its list is empty, including right after a refresh
        // clears it.
        View view = View.inflate(this, R.layout.empty_message, null);
        TextView textView = view.findViewById(R.id.tv_empty);
        textView.setText("你还没有专辑哦！");
        mMyAlbumAdapter.setEmptyView(view);


    }

    /**
     * Fetches one page of the current user's albums, using the id under SPUtil key id with "2" as
     * the fallback. The request runs on an io thread, and results are observed on the main thread,
     * where the adapter and refresh layout are touched.
     */
    private void requestAlbums(int pageNum) {
        RetrofitUtils.getInstance().create().queryUserAlbumKind(String.valueOf(SPUtil.get("id", "2")), String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserVideoAlbumGson>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToastError(message);
                        // Uses pageNum, the page this call asked for, so the rollback matches the
                        // request even though the caller has already changed page.
                        page = pageNum - 1;
                        // Both finish calls are made because the same callback serves the first
                        // load, refresh and load-more.
                        smlAlbum.finishRefresh();
                        smlAlbum.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<UserVideoAlbumGson> userVideoAlbumGsonBaseGson) {
                        // Data is appended only when getCode() is true; otherwise nothing is added
                        // and no message is shown, but the indicators below are still stopped.
                        if (userVideoAlbumGsonBaseGson.getCode()) {
                            // Inserting at the current size appends, so pages stack in the order
                            // their responses arrive.
                            mMyAlbumAdapter.addData(mMyAlbumAdapter.getData().size(), userVideoAlbumGsonBaseGson.getData());
                        }
                        smlAlbum.finishRefresh();
                        smlAlbum.finishLoadMore();
                    }
                });
    }

    /**
     * No presenter is made; this screen calls the API directly.
     */
    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    class MyAlbumAdapter extends BaseQuickAdapter<UserVideoAlbumGson,BaseViewHolder>{
            public MyAlbumAdapter(List<UserVideoAlbumGson> data) {
                super(R.layout.ry_album_cover_item, data);
            }

            @Override
            protected void convert(BaseViewHolder holder, final UserVideoAlbumGson userVideoAlbumGson) {
                // Titles are shown with a leading #. The time label keeps the first ten characters
                // of createAt, so a shorter value makes substring throw.
                holder.setText(R.id.tv_name,"#" + userVideoAlbumGson.getTitle())
                        .setText(R.id.tv_time,userVideoAlbumGson.getCreateAt().substring(0,10))
                        .setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The album id is handed over through SPUtil key album rather than
                                // the intent, and it is written right after the launch call in the
                                // same click.
                                startActivity(AlbumVideoListActivity.class);
                                SPUtil.put("album",String.valueOf(userVideoAlbumGson.getId()));
                            }
                        });
                Glide.with(MyAlbumActivity.this).load(userVideoAlbumGson.getAlbumCover()).into((ImageView) holder.getView(R.id.iv_cover));
            }
    }


}

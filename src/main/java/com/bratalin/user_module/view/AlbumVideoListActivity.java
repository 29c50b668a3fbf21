/*
 * Shows the stored user's video albums as a two-column staggered grid, loaded page by page from
 * queryUserAlbumByUserId using the "id" and "album" values read through SPUtil. initView builds
 * the adapter and wires the menu button. That button is hidden when the "menu" extra is false. It
 * asks for storage permissions and then opens UserAlbumActivity for a result. initData loads page
 * 1 and attaches pull-to-refresh, which clears the list and restarts, and load-more, which appends
 * the next page. Tapping a grid item opens CommonPostDetailActivity with that post's id.
 */
package com.bratalin.user_module.view;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.base_module.util.StatusBarUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.user_module.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/album/index")
public class AlbumVideoListActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RecyclerView ryAlbum;
    private SmartRefreshLayout smlAlbum;
    private LoadingView loadingview;
    private LoadingView loadingview1;
    private AlbumVideoAdapter mAlbumVideoAdapter;
    /**
     * Last page number asked for. It is shared by refresh and load-more and is rolled back in
     * requestAlbum's onError.
     */
    private int page = 1;
    private RxPermissions mRxPermissions;


    @Override
    public int intiLayout() {
        return R.layout.activity_album_video_list;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, 0xff161824);
        mRxPermissions = new RxPermissions(this);
        // BaseQuickAdapter treats null data as an empty list, so pages can be appended with
        // addData from the start.
        mAlbumVideoAdapter = new AlbumVideoAdapter(null);
        smlAlbum = findViewById(R.id.sml_album);
        loadingview = findViewById(R.id.loadingview);
        loadingview.start();
        ryAlbum = findViewById(R.id.ry_album);
        loadingview1 = findViewById(R.id.loadingview1);
        loadingview1.start();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ryAlbum.setLayoutManager(staggeredGridLayoutManager);
        ryAlbum.setAdapter(mAlbumVideoAdapter);
        // The menu defaults to visible when the launching intent carries no "menu" extra.
        boolean isMenu = getIntent().getBooleanExtra("menu", true);
        findViewById(R.id.menu).setVisibility(isMenu?View.VISIBLE:View.GONE);
        mAlbumVideoAdapter.setEmptyView(View.inflate(this, R.layout.empty_text, null));
        initToolbar().setTitle("视频专辑");
        findViewById(R.id.menu).setOnClickListener((v) -> {
            // The permission request uses RxJava 2 types (io.reactivex), while the network calls
            // use RxJava 1 schedulers (rx.*). UserAlbumActivity is started only when the storage
            // permissions are granted.
            mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    subscribe(d);
                }

                @Override
                public void onNext(Boolean granted) {
                    if(granted){
                        Intent intent=new Intent(AlbumVideoListActivity.this,UserAlbumActivity.class);
                        startActivityForResult(intent,100);
                    }else{
                        Toast.makeText(AlbumVideoListActivity.this, "给点权限行不行？", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        });
    }

    @Override
    public void initData() {
        // The first request and both listeners use smlAlbum and the adapter, so initView must have
        // run before this method.
        requestAlbum(1);
        smlAlbum.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied before the new page 1 arrives, so the grid shows the empty
                // view while the request is in flight.
                mAlbumVideoAdapter.getData().clear();
                mAlbumVideoAdapter.notifyDataSetChanged();
                page = 1;
                requestAlbum(1);
            }
        });
        smlAlbum.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestAlbum(page);
            }
        });
    }

    /**
     * 获取专辑信息
     */
    private void requestAlbum(int page) {
        RetrofitUtils.getInstance().create().queryUserAlbumByUserId(String.valueOf(SPUtil.get("id", "2")), String.valueOf(SPUtil.get("album", "")),String.valueOf(page)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError("获取数据出错：" + msg);
                        // Uses the page parameter. If a refresh for page 1 fails, the field
                        // becomes 0 and the list stays empty, so the next load-more raises it to 1
                        // and asks for page 1 again.
                        AlbumVideoListActivity.this.page = page - 1;
                        smlAlbum.finishRefresh();
                        smlAlbum.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> userPostTypeGsonBaseGson) {
                        // Both indicators are stopped before the code is checked. A reply whose
                        // getCode() is false therefore ends the spinner without adding items, and
                        // page keeps the incremented value.
                        smlAlbum.finishRefresh();
                        smlAlbum.finishLoadMore();
                        if (userPostTypeGsonBaseGson.getCode()) {
                            mAlbumVideoAdapter.addData(mAlbumVideoAdapter.getData().size(), userPostTypeGsonBaseGson.getData());
                        }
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

    class AlbumVideoAdapter extends BaseQuickAdapter<UserPostTypeGson, BaseViewHolder> {

        public AlbumVideoAdapter(List<UserPostTypeGson> data) {
            super(R.layout.ry_my_album_video_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserPostTypeGson item) {
            holder.setText(R.id.tv_title, Base64Utils.decode(item.getPostContent())).setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AlbumVideoListActivity.this, CommonPostDetailActivity.class);
                    intent.putExtra("postId", String.valueOf(item.getId()));
                    startActivity(intent);
                }
            });
            // Reads the first picture of the post, so each item needs at least one picture or
            // get(0) throws. An image-processing query is added to its accelerated URL before
            // loading the cover with rounded corners.
            GlideLoader.loadRoundImage(item.getPicture().get(0).getAcceleratePictureUrl() + "?x-oss-process=video/snapshot,t_500,f_png,m_fast,w_550", holder.getView(R.id.iv_album_cover), 8);
        }
    }
}

/*
 * Shows a recommended feed of video posts below a horizontal strip of popular users, with
 * pull-to-refresh and load-more. initView binds the views, sets up the hot-user strip and fetches
 * its users directly through RetrofitUtils. initData then fills the post list from a cached text
 * file, or starts a refresh when there is no cache. Refresh and load-more send the same presenter
 * request, and the isLoadMore flag set just before each one decides whether posts arriving in
 * queryPurseUserPost are appended or replace the list. Scrolling and lifecycle events pause or
 * release the shared video player.
 */
package com.bratalin.home_module.view.list;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratalin.base_module.adapter.UserVideoPostAdapter;
import com.bratalin.base_module.base.BaseFragment;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.base.PostBaseGson;
import com.bratalin.base_module.common.CommonUserDetailActivity;
import com.bratalin.base_module.gson.HotUserAndBanner;
import com.bratalin.sauceapp.gson.UserGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.base_module.util.JsonFileUtil;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.base_module.widget.CircleImageView;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.home_module.R;
import com.bratalin.home_module.contract.HomeContract;
import com.bratalin.home_module.presenter.HomePresenter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推荐列表界面
 */
public class RecommendFragment extends BaseFragment<HomeContract.View, HomePresenter> implements HomeContract.View {

    private static final String TAG = "RecommendFragment";
    private SmartRefreshLayout smlPurse;
    private RecyclerView ryHotUser;
    private RecyclerView ryPurse;
    /**
     * Backing list handed to the post adapter in initData; cached posts reach it through the
     * adapter's addData.
     */
    private List<UserPostTypeGson> userPostTypeGsonList = new ArrayList<>();
    private UserVideoPostAdapter userVideoPostAdapter;
    /**
     * Set by the refresh and load-more listeners just before each request, and read when posts
     * arrive to choose between appending and replacing.
     */
    private boolean isLoadMore = false;
    private HotUserAdapter hotUserAdapter;

    @Override
    public void initData() {

        // ryPurse and smlPurse are assigned in initView, so that method must have run before this
        // one.
        userVideoPostAdapter = new UserVideoPostAdapter(getContext(), userPostTypeGsonList, null, true) ;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        ryPurse.setLayoutManager(layoutManager);
        ryPurse.setAdapter(userVideoPostAdapter) ;


        String purseStr = JsonFileUtil.readTextFile("purse.txt");
        Log.i(TAG, "initData: " + purseStr);
        // A missing or empty cache starts a refresh through the layout. Otherwise the cached text
        // is parsed as a PostBaseGson and its data list is inserted at position 0, so posts show
        // before any request is made.
        if (purseStr==null || purseStr.isEmpty()) {
            smlPurse.autoRefresh();
        }else {
            PostBaseGson queryPurse = new Gson().fromJson(purseStr, PostBaseGson.class);
            userVideoPostAdapter.addData(0,queryPurse.getData()) ;
            userVideoPostAdapter.notifyDataSetChanged();
        }

        smlPurse.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared so the reply replaces the list; the request is the same one load-more
                // sends, keyed by the stored id with its default.
                isLoadMore = false;
                mPresenter.queryPurseUserPost(String.valueOf(SPUtil.get("id", "2")));
            }
        });
        smlPurse.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set so the posts that arrive go after the ones already shown.
                isLoadMore = true;
                mPresenter.queryPurseUserPost(String.valueOf(SPUtil.get("id", "2")));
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
                // dy is positive when the list moves toward later items; any single step over 90
                // pixels pauses and releases every player, while slower scrolling leaves playback
                // running.
                if (dy > 90) {
                    GSYVideoManager.onPause();
                    GSYVideoManager.releaseAllVideos();
                }
            }
        });
    }


    /**
     * Estimates in pixels how far the end of the list lies below the visible area, taking every
     * row to be as tall as the first visible child: 20 items, first visible 5, rows of 300 and a
     * 1500-pixel list give (20-5-1)*300-1500 = 2700. At least one child must be laid out, because
     * getChildAt(0) is measured.
     */
    private int getDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) ryPurse.getLayoutManager();
        View childAt = ryPurse.getChildAt(0);
        int firstItem = layoutManager.findFirstVisibleItemPosition() ;
        int totalItemCount = layoutManager.getItemCount() ;
        int height = ryPurse.getHeight() ;
        int childHeight = childAt.getHeight() ;
        layoutManager.getDecoratedBottom(childAt) ;
        return (totalItemCount-firstItem-1)*childHeight-height ;//第一个可见条目距离底部的距离
    }

    @Override
    public void initView(View view) {
        LoadingView loadingView1 = view.findViewById(R.id.loadingview);
        LoadingView loadingView2 = view.findViewById(R.id.loadingview1);
        // The loading animations start only when both views exist in the inflated layout.
        if (loadingView1 != null &&  loadingView2 != null) {
            loadingView1.start() ;
            loadingView2.start() ;
        }

        smlPurse = view.findViewById(R.id.sml_purse);
        ryPurse = view.findViewById(R.id.ry_purse);
        ryHotUser = view.findViewById(R.id.ry_hot_user);

        // Hot users scroll sideways; the adapter starts without data and is filled by
        // getBannerData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryHotUser.setLayoutManager(linearLayoutManager);
        hotUserAdapter = new HotUserAdapter(null);
        ryHotUser.setAdapter(hotUserAdapter);

        getBannerData();
    }

    /**
     * Requests popular users on the io scheduler and, when the response code check passes, adds
     * the user list of the first data entry to the strip on the main thread; errors are ignored.
     */
    private void getBannerData() {
        RetrofitUtils.getInstance()
                .create()
                .queryHotUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<HotUserAndBanner>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<HotUserAndBanner> hotUserGson) {
                        if (hotUserGson.getCode()){
                            List<UserGson> user = hotUserGson.getData().get(0).getUser();
                            hotUserAdapter.addData(user);
                        }
                    }
                });
        // This runs before onNext can, because the reply is delivered on the main thread, which is
        // busy with this call; old users are therefore dropped before the new ones are added.
        hotUserAdapter.getData().clear();
    }

    /**
     * 返回
     */
    private void onBackPressAdapter() {
        // Back handling goes to the adapter only while getListNeedAutoLand returns true.
        if (userVideoPostAdapter != null && userVideoPostAdapter.getListNeedAutoLand()) {
            userVideoPostAdapter.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停播放
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复播放
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放掉所有
        GSYVideoManager.releaseAllVideos();
        // The adapter is created in initData, so it can still be null if the fragment is destroyed
        // before that ran.
        if (userVideoPostAdapter != null) {
            userVideoPostAdapter.onDestroy();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_recommend_layout;
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void queryPurseUserPost(List<UserPostTypeGson> queryPurse) {
        if (isLoadMore) {//相当于是上拉加载时走此方法
            int index = 0 ;
            // Blanks go in at indices 5, 10, 15 of the growing list, so ten posts p0..p9 become
            // p0..p4, blank, p5..p8, blank, p9; the passed list is changed in place.
            for (int i = 0; i < queryPurse.size(); i++) {
                if (i % 5 == 0 && i != 0 && index < queryPurse.size()){
                    queryPurse.add(i, new UserPostTypeGson());
                    index++ ;
                }
            }
            // Adding at the current size keeps earlier pages above the new one.
            userVideoPostAdapter.addData(userVideoPostAdapter.getData().size(), queryPurse);
            Log.i(TAG, "onNativeList: "+ queryPurse.size());
        } else {
            int index = 0 ;
            for (int i = 0; i < queryPurse.size(); i++) {
                //每隔5条信息，插入一个空条目
                if (i % 5 == 0 && i != 0 && index < queryPurse.size()){
                    queryPurse.add(i, new UserPostTypeGson());
                    index++ ;
                }
            }
            // The adapter is emptied and notified before adding, so this page replaces everything
            // shown, cached posts included; an empty result leaves the list empty.
            userVideoPostAdapter.getData().clear();
            userVideoPostAdapter.notifyDataSetChanged();
            userVideoPostAdapter.addData(queryPurse);
        }
        // Both indicators are finished because this one callback serves refresh and load-more
        // alike.
        smlPurse.finishRefresh();
        smlPurse.finishLoadMore();
    }

    @Override
    public void showError(String error) {
        // A failed request ends whichever indicator is running and leaves the list unchanged.
        smlPurse.finishRefresh();
        smlPurse.finishLoadMore();
    }

    @Override
    public void showDialog() {
        mshowDialog();
    }

    @Override
    public void hideDialog() {
        mhideDialog();
        // Hiding the dialog also ends both refresh indicators.
        smlPurse.finishRefresh();
        smlPurse.finishLoadMore();
    }


    @Override
    public void getUserPostByType(List<UserPostTypeGson> postTypeGsons) {
    }


    /**
     * Binds each hot-user row: the Base64-decoded nickname, the avatar loaded by Glide with
     * animation off and the launcher icon on error, a tap on the avatar that opens the user detail
     * screen with the id as a String extra under "userId", and a badge for the first three
     * positions.
     */
    class HotUserAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder>{

        public HotUserAdapter(List<UserGson> data) {
            super(R.layout.ry_hot_user_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserGson item) {

            helper.setText(R.id.tv_username,Base64Utils.decode(item.getNickname()))
                    .setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RecommendFragment.this.getContext(), CommonUserDetailActivity.class);
                            intent.putExtra("userId",String.valueOf(item.getId()));
                            startActivity(intent);
                        }
                    });

            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.app_launcher)
                    .dontAnimate() ;

            Glide.with(RecommendFragment.this.getContext())
                    .load(item.getAvatar())
                    .apply(options)
                    .into((CircleImageView) helper.getView(R.id.iv_avatar));

            ImageView iv_head = helper.getView(R.id.iv_head);

            // Only the first three positions show a rank badge; a recycled row further on drops the
            // badge it showed before.
            if (helper.getAdapterPosition() == 0){
                iv_head.setImageResource(R.mipmap.diyiming);
            }else if (helper.getAdapterPosition() == 1){
                iv_head.setImageResource(R.mipmap.dierming);
            }else if (helper.getAdapterPosition() == 2){
                iv_head.setImageResource(R.mipmap.disanming);
            }else {
                iv_head.setImageDrawable(null);
            }
        }
    }
}

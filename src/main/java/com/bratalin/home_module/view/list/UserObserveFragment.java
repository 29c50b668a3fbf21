/*
 * Lists video posts from the users the current user follows, page by page, with pull-to-refresh
 * and load-more. A login check decides what shows: a logged-out user sees a panel that routes to
 * the login screen, while a logged-in user gets the list with page 1 requested. requestObservePost
 * calls the API directly through RetrofitUtils. The shared page and loadMore fields, set by the
 * listeners before each call, decide when the reply arrives whether posts are appended or replace
 * the list, and whether a failed page number is rolled back. Fast scrolling releases the shared
 * video player.
 */
package com.bratalin.home_module.view.list;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bratalin.base_module.adapter.UserVideoPostAdapter;
import com.bratalin.base_module.base.BaseFragment;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.base_module.util.ARouterUtil;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.base_module.util.UserUtil;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.home_module.R;
import com.bratalin.home_module.contract.EmojiContract;
import com.bratalin.home_module.presenter.EmojiPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserObserveFragment extends BaseFragment<EmojiContract.View, EmojiPresenter> {

    private static final String TAG = "UserObserveFragment";
    private RecyclerView ryPurse;
    private UserVideoPostAdapter userVideoPostAdapter;
    private RelativeLayout rlNoLogin;
    private TextView tvEmpty;
    private RelativeLayout rl_empty;
    private SmartRefreshLayout smlPurse;
    /**
     * True when the last request came from load-more; the callbacks read it to choose append or
     * replace and to decide whether to roll back page.
     */
    private boolean loadMore = false;
    /**
     * Number of the last page requested; refresh resets it to 1.
     */
    private int page = 1;

    @Override
    public void initView(View view) {
        LoadingView loadingView1 = view.findViewById(R.id.loadingview);
        LoadingView loadingView2 = view.findViewById(R.id.loadingview1);
        if (loadingView1 != null &&  loadingView2 != null) {
            loadingView1.start() ;
            loadingView2.start() ;
        }

        tvEmpty = view.findViewById(R.id.tv_empty);
        rl_empty = view.findViewById(R.id.rl_empty);
        tvEmpty.setText("帖子空空哦！");
        rlNoLogin = view.findViewById(R.id.rl_nologin);
        smlPurse = view.findViewById(R.id.sml_purse);
        ryPurse = view.findViewById(R.id.ry_purse);
        // The adapter starts without data; pages are added as they arrive.
        userVideoPostAdapter = new UserVideoPostAdapter(getContext(),null,null,true) ;
        ryPurse.setLayoutManager(new LinearLayoutManager(getContext()));
        ryPurse.setAdapter(userVideoPostAdapter) ;

        // Page 1 is requested here only for a user who is already logged in.
        boolean login = UserUtil.checkLoginStatus() ;
        if (login){
            requestObservePost(1);
        }

        smlPurse.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and lowered again on error.
                page++ ;
                loadMore = true ;
                requestObservePost(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1 ;
                // The list is emptied at once, before the reply arrives, so a failed refresh
                // leaves it empty.
                userVideoPostAdapter.getData().clear();
                userVideoPostAdapter.notifyDataSetChanged();
                requestObservePost(1);
                // Setting loadMore after the call still takes effect in time, because the reply is
                // delivered on the main thread only after this listener returns.
                loadMore = false ;
            }
        });
        // Tapping the login panel navigates to the login route.
        rlNoLogin.setOnClickListener(v -> ARouterUtil.Navigator("/login/index"));

        // This is the same view as tvEmpty, so this text replaces the one set above.
        TextView mEmptyView = view.findViewById(R.id.tv_empty) ;
        mEmptyView.setText("你关注的人还没有发帖子哦！");
        Glide.with(getContext())
                .load(R.drawable.empty_collect_expression)
                .into((ImageView)view.findViewById(R.id.iv_empty));
        view.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);

        ryPurse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any single downward step of more than 90 pixels pauses and releases every
                // player.
                if (dy > 90) {
                    GSYVideoManager.onPause();
                    GSYVideoManager.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_user_observe_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public EmojiPresenter initPresenter() {
        // No presenter is created; this fragment makes its own requests in requestObservePost.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility follows the login state on every resume. When logged in, the empty notice
        // stays visible alongside the list. A user back from logging in, who was shown the
        // login panel, gets the first page requested here.
        boolean login = UserUtil.checkLoginStatus();
        if (login){
            if (rlNoLogin.getVisibility() == View.VISIBLE) {
                requestObservePost(1);
            }
            rlNoLogin.setVisibility(View.GONE);
            ryPurse.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.VISIBLE) ;
        }else{
            rlNoLogin.setVisibility(View.VISIBLE);
            ryPurse.setVisibility(View.GONE);
            rl_empty.setVisibility(View.GONE) ;
        }
    }

    /**
     * The page parameter shadows the field, so the error callback reaches the field through
     * UserObserveFragment.this. The user id comes from stored preferences with its default, and
     * both the id and the page go out as strings.
     */
    private void requestObservePost(int page) {
        RetrofitUtils.getInstance()
                .create()
                .queryObserveUserPostByUserId(String.valueOf(SPUtil.get("id", "3")),String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserPostTypeGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        // Both indicators are finished because the same request serves refresh and
                        // load more. A failed page is asked for again by the next load more.
                        if (loadMore) {
                            UserObserveFragment.this.page-- ;
                        }
                        smlPurse.finishRefresh();
                        smlPurse.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<UserPostTypeGson> gson) {
                        // The response's data list is changed in place by the blank insertions
                        // below.
                        List<UserPostTypeGson> data = gson.getData();
                        if (loadMore) {//相当于是上拉加载时走此方法
                            int index = 0 ;
                            // Same spacing as on refresh: seven posts become p0..p4, blank, p5,
                            // p6, since a blank goes in at index 5 and the loop ends before it
                            // reaches index 10.
                            for (int i = 0; i < data.size(); i++) {
                                if (i % 5 == 0 && i != 0 && index < data.size()){
                                    data.add(i, new UserPostTypeGson());
                                    index++ ;
                                }
                            }
                            // The new page goes after the posts already shown.
                            userVideoPostAdapter.addData(userVideoPostAdapter.getData().size(), data);
                            Log.i(TAG, "onNativeList: "+ data.size());
                        } else {
                            int index = 0 ;
                            for (int i = 0; i < data.size(); i++) {
                                //每隔5条信息，插入一个空条目
                                if (i % 5 == 0 && i != 0 && index < data.size()){
                                    data.add(i, new UserPostTypeGson());
                                    index++ ;
                                }
                            }
                            // Refresh replaces the shown posts with this page; an empty page
                            // leaves the list empty.
                            userVideoPostAdapter.getData().clear();
                            userVideoPostAdapter.notifyDataSetChanged();
                            userVideoPostAdapter.addData(data);
                        }
                        smlPurse.finishRefresh();
                        smlPurse.finishLoadMore();
                    }
                });
    }
}

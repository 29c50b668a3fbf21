/*
 * Lists type "2" video posts with pull-to-refresh and load-more, and keeps each row's reaction
 * buttons in step with reaction events from EventBus. Each gesture calls the presenter and records
 * isLoadMore. getUserPostByType pads the result with blank items before it appends or replaces the
 * adapter rows. A fast downward scroll pauses and releases every GSY player. The fragment
 * registers on EventBus in onStart and unregisters in onDestroy, and between those calls
 * onGetMessage finds the rows whose post id matches an event and updates their good or down
 * button.
 */
package com.bratalin.home_module.view.list;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.adapter.UserVideoPostAdapter;
import com.bratalin.base_module.base.BaseFragment;
import com.bratalin.base_module.config.PostConfig;
import com.bratalin.base_module.event.BasePostEvent;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.base_module.widget.goodView.SuperLikeLayout;
import com.bratalin.home_module.R;
import com.bratalin.home_module.contract.HomeContract;
import com.bratalin.home_module.presenter.HomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunnyVideoFragment extends BaseFragment<HomeContract.View, HomePresenter> implements HomeContract.View {
    private static final String TAG = "FunnyVideoFragment";
    private SmartRefreshLayout smlPicture;
    private RecyclerView ryPicture;
    private UserVideoPostAdapter userVideoPostAdapter;
    private List<UserPostTypeGson> userPostTypeGsonList = new ArrayList<>();
    private SuperLikeLayout superLikeLayout;
    /**
     * Set by the gesture listeners: true makes getUserPostByType append, false makes it replace
     * the rows.
     */
    boolean isLoadMore = false;

    @Override
    public void initData() {
        smlPicture.autoRefresh();
        smlPicture.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh asks for type "2" posts and marks the result as a replacement.
                mPresenter.queryUserPostByType("2");
                isLoadMore = false;
            }
        });
        smlPicture.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the same type and marks the result to be appended.
                mPresenter.queryUserPostByType("2");
                isLoadMore = true;
            }
        });

        ryPicture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stop playing videos once the list is scrolled far enough
                if (dy > 90) {
                    // dy is the pixel distance of one scroll step and is positive when moving
                    // toward the end of the list. Only a downward step of more than 90 pixels
                    // stops playback, and upward scrolling never does.
                    GSYVideoManager.onPause();
                    GSYVideoManager.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible. The check prevents a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops events from reaching a fragment that is being destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        smlPicture = view.findViewById(R.id.sml_purse);
        ryPicture = view.findViewById(R.id.ry_purse);
        // The adapter starts on the empty list field, so the rows stay blank until the first
        // result arrives.
        userVideoPostAdapter = new UserVideoPostAdapter(getContext(), userPostTypeGsonList, null,true);
        ryPicture.setLayoutManager(new LinearLayoutManager(getContext()));
        ryPicture.setAdapter(userVideoPostAdapter);
        userVideoPostAdapter.bindToRecyclerView(ryPicture);
        LoadingView loadingView = view.findViewById(R.id.loadingview);
        LoadingView loadingview1 = view.findViewById(R.id.loadingview1);
        // The animations start only when the layout has both loading views.
        if (loadingView!=null
        &&loadingview1!=null){
            loadingView.start();
            loadingview1.start();
        }

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_funny_video_post;
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showError(String msg) {
        // Either gesture may have started the failed request, so both indicators are closed.
        smlPicture.finishRefresh();
        smlPicture.finishLoadMore();
    }

    @Override
    public void queryPurseUserPost(List<UserPostTypeGson> userPostTypeGsonList) {

    }

    @Override
    public void getUserPostByType(List<UserPostTypeGson> userPostTypeGsonList) {

        // An empty placeholder item is inserted after every five entries
        if (isLoadMore) {

            // Indices keep counting over the growing list, so blanks land at 5, 10 and so on. For
            // example, 7 posts get one blank at index 5 and become 8 items. The list passed in is
            // modified in place.
            int position=0;
            for (int i = 0; i < userPostTypeGsonList.size(); i++) {
                if (i % 5 == 0 && i != 0 && position<userPostTypeGsonList.size()) {
                    userPostTypeGsonList.add(i, new UserPostTypeGson());
                    position++;
                }
            }
            // Inserting at the current row count appends the page below the existing rows.
            userVideoPostAdapter.addData(userVideoPostAdapter.getData().size(), userPostTypeGsonList);
            Log.i(TAG, "onNativeList: " + userPostTypeGsonList.size());

        } else {
            int  position=0;
            for (int i = 0; i < userPostTypeGsonList.size(); i++) {
                if (i % 5 == 0 && i != 0&& position<userPostTypeGsonList.size()) {
                    userPostTypeGsonList.add(i, new UserPostTypeGson());
                    position++;
                }
            }
            // A refresh clears all old rows and redraws the list before adding the new page.
            userVideoPostAdapter.getData().clear();
            userVideoPostAdapter.notifyDataSetChanged();
            userVideoPostAdapter.addData(userPostTypeGsonList);
        }
        // Both indicators are finished because the flag alone does not show which indicator is
        // running.
        smlPicture.finishRefresh();
        smlPicture.finishLoadMore();
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so the button views can be changed
     * directly inside the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BasePostEvent basePostEvent) {
        Log.i(TAG, "onGetMessage: getThumbType======="+basePostEvent.getThumbType());
        Log.i(TAG, "onGetMessage: getPostPosition==========="+basePostEvent.getPostPosition());
        // The event's position is only logged here, and rows are found by post id below.
        Log.i(TAG, "onGetMessage: getPostId==========="+basePostEvent.getPostId());
        // Rows are matched by post id and their buttons are looked up at that row. Every row with
        // that id repeats the update.
        for (int i = 0; i < userVideoPostAdapter.getData().size(); i++) {
            if (userVideoPostAdapter.getData().get(i).getId() == basePostEvent.getPostId()) {
                RadioButton rb_good= (RadioButton) userVideoPostAdapter.getViewByPosition(ryPicture, i, R.id.rb_goods);
                RadioButton rb_down= (RadioButton) userVideoPostAdapter.getViewByPosition(ryPicture, i, R.id.rb_down);
                // A row that is not laid out (scrolled away) has no buttons to update.
                if (rb_good == null || rb_down == null) {
                    continue;
                }
                int thumbType = basePostEvent.getThumbType();
                // DOWN checks the down button. CRY, AMAZE, JUST_SO_SO and LIKE replace the good button's start
                // drawable, and DEFUALT checks the good button.
                if (thumbType== PostConfig.DOWN) {

                    rb_down.setChecked(true);

                } else  if (thumbType== PostConfig.CRY){
                    // The reaction drawable replaces the start-edge image at its own intrinsic
                    // size, and null clears the top, end and bottom images.
                    Drawable drawable = getResources().getDrawable(PostConfig.CRY_DRAWABLE);
                    rb_good.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
                } else  if (thumbType== PostConfig.AMAZE){
                    Drawable drawable = getResources().getDrawable(PostConfig.AMAZE_DRAWABLE);
                    rb_good.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
                }else  if (thumbType== PostConfig.JUST_SO_SO){
                    Drawable drawable = getResources().getDrawable(PostConfig.JUST_SO_SO_DRAWABLE);
                    rb_good.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
                }else  if (thumbType== PostConfig.LIKE){
                    Drawable drawable = getResources().getDrawable(PostConfig.LIKE_DRAWABLE);
                    rb_good.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
                }else if (thumbType== PostConfig.DEFUALT){
                    // A thumb type that matches none of these branches leaves the row's buttons as
                    // they were.
                    rb_good.setChecked(true);
                }
            }
        }
    }

}

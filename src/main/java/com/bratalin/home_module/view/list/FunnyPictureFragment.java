/*
 * Shows type "1" user posts in a vertical list with pull-to-refresh and load-more. initData uses
 * the refresh layout that initView finds, so initView has to run first. Each gesture asks the
 * presenter for posts and records in isLoadMore which gesture it was. The presenter answers
 * through getUserPostByType, which pads the list with blank items and then replaces or extends the
 * adapter rows. That callback and showError both close the refresh and load-more indicators.
 */
package com.bratalin.home_module.view.list;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.adapter.UserVideoPostAdapter;
import com.bratalin.base_module.base.BaseFragment;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.widget.LoadingView;
import com.bratalin.home_module.R;
import com.bratalin.home_module.contract.HomeContract;
import com.bratalin.home_module.presenter.HomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FunnyPictureFragment extends BaseFragment<HomeContract.View, HomePresenter> implements HomeContract.View {
    private static final String TAG = "FunnyPictureFragment";
    private SmartRefreshLayout smlPicture;
    /**
     * Set by the two gesture listeners and read by getUserPostByType: true appends the next
     * result, false replaces every row with it.
     */
    boolean isLoadMore = false;
    private RecyclerView ryPicture;
    private UserVideoPostAdapter userPostAdapter;
    /**
     * Starts empty and is handed to the adapter as its first data set.
     */
    private List<UserPostTypeGson> userPostTypeGsonList = new ArrayList<>();

    @Override
    public void initData() {
        mPresenter = new HomePresenter(this);
        smlPicture.autoRefresh();
        smlPicture.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh asks for type "1" posts and marks the next result as a replacement.
                mPresenter.queryUserPostByType("1");
                isLoadMore = false;
            }
        });
        smlPicture.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the same type, and its result is appended after the rows
                // already shown.
                mPresenter.queryUserPostByType("1");
                isLoadMore = true;
            }
        });
    }

    @Override
    public void initView(View view) {
        LoadingView loadingView = view.findViewById(R.id.loadingview);
        LoadingView loadingview1 = view.findViewById(R.id.loadingview1);
        // Both loading animations start only when the layout contains both views.
        if (loadingView!=null
        &&loadingview1!=null){
            loadingView.start();
            loadingview1.start();
        }
        smlPicture = view.findViewById(R.id.sml_purse);
        ryPicture = view.findViewById(R.id.ry_purse);
        userPostAdapter = new UserVideoPostAdapter(getContext(), userPostTypeGsonList, null,true);
        ryPicture.setLayoutManager(new LinearLayoutManager(getContext()));
        ryPicture.setAdapter(userPostAdapter);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_funny_post;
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
        // Both indicators are closed because either gesture may have started the failed request,
        // so no spinner stays on screen.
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
                // The list grows as blanks go in, so inserts land at indices 5, 10 and so on of
                // the padded list. With 10 posts, blanks go to index 5 and then index 10, giving
                // 12 items. The caller's list is changed in place.
                int position=0;
            for (int i = 0; i < userPostTypeGsonList.size(); i++) {
                if (i % 5 == 0 && i != 0&& position<userPostTypeGsonList.size()) {
                    userPostTypeGsonList.add(i, new UserPostTypeGson());
                    position++;
                }
            }
            // Inserting at the current row count puts the new page after the existing rows.
            userPostAdapter.addData(userPostAdapter.getData().size(), userPostTypeGsonList);
            Log.i(TAG, "onNativeList: " + userPostTypeGsonList.size());
        } else {
                int position=0;
            for (int i = 0; i < userPostTypeGsonList.size(); i++) {
                if (i % 5 == 0 && i != 0 && position<userPostTypeGsonList.size()) {
                    userPostTypeGsonList.add(i, new UserPostTypeGson());
                    position++;
                }
            }
            // A refresh drops all old rows before the new page is added.
            userPostAdapter.getData().clear();
            userPostAdapter.notifyDataSetChanged();
            userPostAdapter.addData(userPostTypeGsonList);
        }
        smlPicture.finishRefresh();
        smlPicture.finishLoadMore();
    }

}

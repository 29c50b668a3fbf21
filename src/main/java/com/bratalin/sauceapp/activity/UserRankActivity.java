/*
 * Shows a paged leaderboard of users: initView requests page 1, and each load-more gesture
 * requests the next page, appending rows to UserRankAdapter. The page field and requestUserData
 * work together. The listener advances page before the call, and the callbacks roll it back on an
 * error or a false status and end the load-more animation. Each row shows a title and icon for
 * ranks 4 to 6, a masked user name and the first ten characters of the update time.
 */
package com.bratalin.sauceapp.activity;

import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityRankBinding;
import com.bratalin.sauceapp.gson.UserGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.GlideLoader;
import com.bratalin.sauceapp.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserRankActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ActivityRankBinding mActivityRankBinding;
    /**
     * Holds the last page loaded. It starts at 1 and is incremented before each load-more
     * request, and set back when that request fails or brings no rows.
     */
    private int page = 1;
    private UserRankAdapter mUserRankAdapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_rank;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mActivityRankBinding = ActivityRankBinding.inflate(LayoutInflater.from(this));
        setContentView(mActivityRankBinding.getRoot());
        requestUserData(1);
        setBack().setTitle("学术榜");
        mUserRankAdapter = new UserRankAdapter(null);
        mActivityRankBinding.ryRank.setLayoutManager(new LinearLayoutManager(this));
        mActivityRankBinding.ryRank.setAdapter(mUserRankAdapter);
        mActivityRankBinding.smlRank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request's outcome is known and is rolled back on
                // error or empty status.
                page++;
                requestUserData(page);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * The page argument shadows the field, and the callbacks use it to set the field to one less
     * than the page requested. For example, the field is 3, load more makes it 4, the page-4
     * request fails, and the field returns to 3 so the next gesture asks for page 4 again. A
     * failed first request leaves the field at 0, so the next gesture retries page 1.
     */
    private void requestUserData(int page) {
        RetrofitUtils.getInstance().create().queryRankList(page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onError(String msg) {
                        UserRankActivity.this.page = page - 1;
                        mActivityRankBinding.smlRank.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> baseGson) {
                        if (baseGson.isStatus()) {
                            // Inserting at the current data size appends the new page after the
                            // rows already loaded.
                            mUserRankAdapter.addData(mUserRankAdapter.getData().size(),baseGson.getData());
                        }else {
                            // A false status is treated as the end of the list rather than as an
                            // error.
                            UserRankActivity.this.page = page - 1;
                            ToastUtil.showToast("没有更多了！");
                        }
                        // finishLoadMore runs in both branches, as in onError, so the footer
                        // always stops loading.
                        mActivityRankBinding.smlRank.finishLoadMore();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Maps ranks 4, 5 and 6 to the three titles; any other rank gives an empty label.
     */
    private String rankName(int rank) {
        if (rank == 4) {
            return "学士";
        } else if (rank == 5) {
            return "硕士";
        } else if (rank == 6) {
            return "博士";
        } else {
            return "";
        }
    }

    /**
     * Binds UserGson rows to ry_user_rank_item. It is created with null data and filled only
     * through addData in requestUserData.
     */
    private class UserRankAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {
        public UserRankAdapter(List<UserGson> data) {
            super(R.layout.ry_user_rank_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserGson item) {
            ImageView ivRank = helper.getView(R.id.iv_rank);
            // The name keeps characters 0–2 and everything from index 7, masking 3–6, so
            // "abcdefghijk" becomes "abc****hijk". A name shorter than 7 characters makes
            // substring throw, and update_time needs at least 10 characters.
            helper.setText(R.id.tv_rank_name, rankName(item.getRank()))
                    .setText(R.id.tv_nickname, item.getUsername().substring(0, 3) + "****" + item.getUsername().substring(7))
                    .setText(R.id.tv_time,item.getUpdate_time().substring(0,10));
            // The rank icon order runs opposite to the rank number: 4 uses level3 and 6 uses
            // level1. Other ranks clear ivRank.
            if (item.getRank() == 4) {
                GlideLoader.loadImage(ivRank.getContext(), R.mipmap.icon_level3, ivRank);
            } else if (item.getRank() == 5) {
                GlideLoader.loadImage(ivRank.getContext(), R.mipmap.icon_level2, ivRank);
            } else if (item.getRank() == 6) {
                GlideLoader.loadImage(ivRank.getContext(), R.mipmap.icon_level1, ivRank);
            } else {
                // Clearing matters because row views are recycled; without it a reused row would
                // keep the icon of an earlier row.
                ivRank.setImageDrawable(null);
            }
        }
    }
}

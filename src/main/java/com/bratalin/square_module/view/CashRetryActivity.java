/*
 * Points screen that shows the user's score, its money value, a marquee and a paged sign-in
 * history from queryUserScoreHistoryByUserId. initView must run before initData, because initData
 * uses smlScore, which initView finds. initData loads page 1 and adds a load-more listener that
 * fetches the next page. Each successful response updates the score fields and appends history
 * rows. The submit button passes the latest score and its money string to CashWithDrawActivity.
 */
package com.bratalin.square_module.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.base_module.base.BaseSingleGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.base_module.gson.UserScoreHistoryGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.base_module.util.StatusBarUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.widget.MarqueeView;
import com.bratalin.square_module.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashRetryActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView menu;
    /**
     * Set to the most recently created instance in initView.
     */
    public static CashRetryActivity instance;
    private RelativeLayout abContainer;
    private TextView tvScore;
    private SmartRefreshLayout smlScore;
    private TextView tvMoney;
    private TextView tvSubmit;
    private MarqueeView marqueeView2;
    private RecyclerView rySignHistory;
    private UserScoreAdapter userScoreAdapter;
    /**
     * Last page requested: it is incremented before each load-more and rolled back on error.
     */
    private int page = 1;

    @Override
    public int intiLayout() {
        return R.layout.activity_cash_retry;
    }

    @Override
    public void initView() {
        instance = this;
        initToolbar().setTitle("积分中心");
        // The adapter starts with no data; each page's rows are appended later by addData.
        userScoreAdapter = new UserScoreAdapter(null);
        StatusBarUtil.setStatusBarColor(this, 0xffff688d);
        initToolbar();
        tvScore = findViewById(R.id.tv_score);
        smlScore = findViewById(R.id.sml_score);
        tvMoney = findViewById(R.id.tv_money);
        tvSubmit = findViewById(R.id.tv_submit);
        marqueeView2 = findViewById(R.id.marqueeView2);
        rySignHistory = findViewById(R.id.ry_sign_history);
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        menu = findViewById(R.id.menu);
        abContainer = findViewById(R.id.ab_container);
        rySignHistory.setLayoutManager(new LinearLayoutManager(this));
        rySignHistory.setAdapter(userScoreAdapter);
        // The list passed here is still empty. onNext adds the first page's items to this same
        // list and then replaces the field with the response's own list.
        marqueeView2.setMarqueeData(marqueen);
        marqueeView2.start();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The money shown is score divided by 100 and formatted with "0.00", so a score of
                // 1234 becomes "12.34".
                Log.i(TAG, "onClick:parseDouble======== " + Double.parseDouble(String.valueOf(score)) / 100);
                // A zero score only shows a toast; any other value opens the withdraw screen.
                if (score == 0) {
                    ToastUtil.showToastError("你还没有积分哦!");
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    Intent intent = new Intent(CashRetryActivity.this, CashWithDrawActivity.class);
                    intent.putExtra("score", score);
                    intent.putExtra("money", df.format(Double.parseDouble(String.valueOf(score)) / 100));
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void initData() {
        // The first load uses page 1 while the field stays 1, so the first load-more asks for page
        // 2.
        requestUserHistory(1);
        smlScore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestUserHistory(page);
            }
        });
    }

    private void requestUserHistory(int pageNum) {
        RetrofitUtils
                .getInstance()
                .create()
                .queryUserScoreHistoryByUserId(String.valueOf(SPUtil.get("id", "2")), String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseSingleGson<UserScoreHistoryGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError(msg);
                        // Rolls page back to one below the failed page, so the next load-more
                        // retries it; a failed page 3 sets page to 2, and the next scroll asks for
                        // 3 again.
                        page = pageNum - 1;
                        smlScore.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseSingleGson<UserScoreHistoryGson> gson) {
                        // The load-more spinner is stopped before the code is checked, so it stops
                        // even when the response reports failure.
                        smlScore.finishLoadMore();
                        Log.i(TAG, "onNext: " + gson.getCode());
                        if (gson.getCode()) {
                            // Copies items into the list the marquee was given in initView. The
                            // assignment below then replaces the field with the response's list,
                            // so later pages add into that list instead.
                            for (int i = 0; i < gson.getData().getMarqueen().size(); i++) {
                                marqueen.add(gson.getData().getMarqueen().get(i));
                            }
                            DecimalFormat df = new DecimalFormat("0.00");
                            // getUserScore must be a numeric string, or parseDouble and parseInt
                            // throw; "250" gives tvMoney "2.50", tvScore "250" and score 250.
                            tvMoney.setText(df.format(Double.parseDouble(gson.getData().getUserScore()) / 100));
                            tvScore.setText(gson.getData().getUserScore());
                            // The submit button checks and sends this value, so it reflects the
                            // last successful response.
                            score = Integer.parseInt(gson.getData().getUserScore());
                            marqueen = gson.getData().getMarqueen();
                            // Appends rather than replaces, so each page's history appears below
                            // the earlier pages.
                            userScoreAdapter.addData(gson.getData().getSignHistory());

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private int score;
    List<String> marqueen = new ArrayList<>();

    @Override
    public EmptyPresenter getPresenter() {
        // No presenter is used; this screen calls RetrofitUtils directly.
        return null;
    }

    /**
     * Binds each sign-in record: the mission name, the first 16 characters of createAt and the
     * score count with a points suffix.
     */
    private class UserScoreAdapter extends BaseQuickAdapter<UserScoreHistoryGson.SignHistoryBean, BaseViewHolder> {
        public UserScoreAdapter(@Nullable List<UserScoreHistoryGson.SignHistoryBean> data) {
            super(R.layout.ry_score_list_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, UserScoreHistoryGson.SignHistoryBean item) {
            // substring(0, 16) throws if createAt is shorter than 16 characters; a "yyyy-MM-dd
            // HH:mm:ss" value is cut to minutes.
            helper.setText(R.id.tv_name, item.getMissionName())
                    .setText(R.id.tv_date, item.getCreateAt().substring(0, 16))
                    .setText(R.id.tv_score, item.getScoreCount() + "积分");

        }
    }
}

/*
 * Lists official activity entries from queryOfficePurse in a paged list with pull-to-refresh and
 * load-more. initData finds the views, creates the adapter, starts both loading views and requests
 * page 1. Refresh clears the list and reloads page 1, while load-more asks for the next page. Each
 * successful response appends its items at the end, and every response, success or error, stops
 * both spinners.
 */
package com.bratalin.square_module.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.base_module.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.base_module.gson.OfficePurseGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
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

public class OfficePurseActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    private SmartRefreshLayout smlPurse;
    private LoadingView loadingview;
    private RecyclerView ryPurse;
    private LoadingView loadingview1;
    private PurseAdapter mPurseAdapter;
    /**
     * Last page requested: it is reset to 1 on refresh, incremented on load-more and rolled back
     * on error.
     */
    private int page=1;
    @Override
    public int intiLayout() {
        return R.layout.activity_office_purse;
    }

    /**
     * Results are only appended, so a caller that wants a fresh list must clear the adapter first,
     * as onRefresh does.
     */
    private void requestData(int pageNum) {
        RetrofitUtils
                .getInstance()
                .create()
                .queryOfficePurse(String.valueOf(pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<OfficePurseGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError(msg);
                        // A failed page 4 leaves page at 3, so the next load-more asks for 4
                        // again; a failed page 1 sets page to 0, so load-more then asks for page
                        // 1.
                        page = pageNum - 1;
                        smlPurse.finishLoadMore();
                        smlPurse.finishRefresh();

                    }

                    @Override
                    public void onNext(BaseGson<OfficePurseGson> gson) {
                         smlPurse.finishLoadMore();
                         smlPurse.finishRefresh();
                        if (gson.getCode()){
                            // Inserts at the current size, which is the end, so pages stay in
                            // request order.
                            mPurseAdapter.addData(mPurseAdapter.getData().size(),gson.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Left empty: all setup happens in initData, so the view fields are null until it runs.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initToolbar().setTitle("官方活动");
        smlPurse = findViewById(R.id.sml_purse);
        loadingview = findViewById(R.id.loadingview);
        ryPurse = findViewById(R.id.ry_purse);
        loadingview1 = findViewById(R.id.loadingview1);
        mPurseAdapter = new PurseAdapter(null);
        ryPurse.setLayoutManager(new LinearLayoutManager(this));
        ryPurse.setAdapter(mPurseAdapter);
        loadingview.start();
        loadingview1.start();
        requestData(1);
        smlPurse.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared and redrawn before the request, so page 1 is not appended
                // after the old entries.
                mPurseAdapter.getData().clear();
                mPurseAdapter.notifyDataSetChanged();
                page = 1;
                requestData(page);
            }
        });
        smlPurse.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestData(page);
            }
        });
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }
    /**
     * Binds the title, the first 10 characters of createAt (which must be at least that long) and
     * a rounded banner loaded through GlideLoader.loadRoundImage.
     */
    private class PurseAdapter extends BaseQuickAdapter<OfficePurseGson, BaseViewHolder> {
        public PurseAdapter(@Nullable List<OfficePurseGson> data) {
            super(R.layout.ry_purse_ad_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, OfficePurseGson item) {
             helper.setText(R.id.tv_title,item.getTitle())
                     .setText(R.id.tv_time,item.getCreateAt().substring(0,10));
            GlideLoader.loadRoundImage(item.getBannrUrl(), helper.getView(R.id.iv_banner), 9 );
        }
    }
}

/*
 * Lists invited users page by page. initView reads the type extra, sets up the adapter and
 * load-more listener and fetches page 1; each later page is fetched when the list is pulled up.
 * requestChildData sends the saved user id, the type and the page number, and each successful
 * response is appended after the rows already shown, with the load-more state finished on both
 * success and error.
 */
package com.bratalin.sauceapp.activity;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityChildlistBinding;
import com.bratalin.sauceapp.gson.UserGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The users this user invited (extra "type" "1": 徒弟) or those they invited ("2": 徒孙), paged
 * by load-more.
 */
public class ChildListActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ActivityChildlistBinding mActivityChildlistBinding;
    /**
     * Starts at 1 and is increased before each load-more request; nothing resets it.
     */
    private int page = 1;
    private String type;
    private ChildAdapter mChildAdapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_childlist;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mActivityChildlistBinding = ActivityChildlistBinding.inflate(LayoutInflater.from(this));
        setContentView(mActivityChildlistBinding.getRoot());
        type = getIntent().getStringExtra("type");
        // Any type other than "2", including a missing extra, gets the 徒弟 title.
        setBack().setTitle("2".equals(type) ? "我的徒孙" : "我的徒弟");
        mChildAdapter = new ChildAdapter(null);
        mActivityChildlistBinding.ryList.setLayoutManager(new LinearLayoutManager(this));
        mActivityChildlistBinding.ryList.setAdapter(mChildAdapter);
        mActivityChildlistBinding.smlContainer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request is sent and is not restored if that
                // request fails.
                page++;
                requestChildData(page);
            }
        });
        requestChildData(page);
    }

    @Override
    public void initData() {

    }

    private void requestChildData(int page) {
        RetrofitUtils.getInstance().create().queryUserChild(String.valueOf(SPUtil.get("id", "")), type, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onError(String msg) {
                        mActivityChildlistBinding.smlContainer.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> baseGson) {
                        if (baseGson.isStatus()) {
                            // Inserting at the current size appends the new page after the rows
                            // already shown.
                            mChildAdapter.addData(mChildAdapter.getData().size(), baseGson.getData());
                        } else {
                            // A false status is taken as the end of the list: only a toast appears
                            // and nothing is added.
                            ToastUtil.showToast("没有更多了！");
                        }
                        mActivityChildlistBinding.smlContainer.finishLoadMore();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private class ChildAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {
        public ChildAdapter(List<UserGson> data) {
            super(R.layout.ry_child_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserGson item) {
            // Masks the username by keeping its first three characters and everything from index
            // 7, so 13800001234 shows as 138****1234; usernames need at least 7 characters. The
            // time shows only the first ten characters of create_time.
            helper.setText(R.id.tv_nickname, item.getUsername().substring(0, 3) + "****" + item.getUsername().substring(7))
                    .setText(R.id.tv_time, item.getCreate_time().substring(0, 10));
        }
    }
}

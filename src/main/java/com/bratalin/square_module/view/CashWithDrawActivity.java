/*
 * Screen that shows the score and money passed in by the caller and, on submit, asks the server to
 * cash out the score for the stored user id. initView reads both extras and wires the submit
 * button. withdraw sends the request on the io scheduler and toasts either the error or the
 * server's message. The screen closes once the server reports success.
 */
package com.bratalin.square_module.view;

import android.widget.TextView;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.http.BaseObserver;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.square_module.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Withdraws the score (extra "score") as money (extra "money", score / 100 yuan).
 */
public class CashWithDrawActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    /**
     * Read once from the extra in initView, with 0 as the default, and sent as text by withdraw.
     */
    private int score;

    @Override
    public int intiLayout() {
        return R.layout.activity_cash_withdraw;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setBack().setTitle("积分提现");
        score = getIntent().getIntExtra("score", 0);
        ((TextView) findViewById(R.id.tv_score)).setText(score + "积分");
        ((TextView) findViewById(R.id.tv_money)).setText(getIntent().getStringExtra("money") + "元");
        findViewById(R.id.tv_submit).setOnClickListener(v -> withdraw());
    }

    @Override
    public void initData() {
    }

    private void withdraw() {
        // The user id comes from the stored key "id" via String.valueOf, so a missing entry is
        // sent as the empty default.
        RetrofitUtils.getInstance().create().cashUserScore(String.valueOf(SPUtil.get("id", "")), String.valueOf(score))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                        // A true code counts as acceptance. Otherwise the server's message is
                        // shown and the screen stays open for another try.
                        if (gson.getCode()) {
                            ToastUtil.showToastError("提现申请已提交");
                            finish();
                        } else {
                            ToastUtil.showToastError(gson.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

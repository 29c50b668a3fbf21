package com.bratalin.sauceapp.fragment;

import android.content.Intent;
import android.view.View;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.activity.MyWalletActivity;
import com.bratalin.sauceapp.activity.QuestionIdiomActivity;
import com.bratalin.sauceapp.base.BaseFragment;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.FragmentWorkBinding;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.sauceapp.widget.CoinToast;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work tab: the daily tasks that earn money (sign-in, help, part-time job, grade bonus, daily
 * quiz) and the way to cash withdrawal.
 */
public class WorkFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {

    private FragmentWorkBinding mFragmentWorkBinding;

    @Override
    public int initLayout() {
        return R.layout.fragment_work;
    }

    @Override
    public void initView(View view) {
        mFragmentWorkBinding = FragmentWorkBinding.bind(view);
        mFragmentWorkBinding.tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earn(RetrofitUtils.getInstance().create().userSign(String.valueOf(SPUtil.get("id", ""))));
            }
        });
        mFragmentWorkBinding.tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earn(RetrofitUtils.getInstance().create().userHelpMoney(String.valueOf(SPUtil.get("id", ""))));
            }
        });
        mFragmentWorkBinding.tvWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earn(RetrofitUtils.getInstance().create().userPartTimeJobMoney(String.valueOf(SPUtil.get("id", ""))));
            }
        });
        mFragmentWorkBinding.tvRetire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earn(RetrofitUtils.getInstance().create().userGradeMoney(String.valueOf(SPUtil.get("id", ""))));
            }
        });
        mFragmentWorkBinding.tvDailyTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QuestionIdiomActivity.class);
                intent.putExtra("title", "每日一测");
                startActivity(intent);
            }
        });
        mFragmentWorkBinding.rlCashWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyWalletActivity.class));
            }
        });
    }

    /**
     * A credit shows its message in the coin toast; a refusal (e.g. already signed in today) in a
     * plain toast.
     */
    private void earn(Observable<BaseGson<EmptyGson>> task) {
        task.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                        if (gson.isStatus()) {
                            new CoinToast(getContext()).show(gson.getMsg());
                        } else {
                            ToastUtil.showToast(gson.getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
}

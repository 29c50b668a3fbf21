/*
 * Wires each task label in initView: sign-in, help, part-time job and grade bonus each send one
 * request with the saved user id through BaseFragment.earn, which toasts the server's reply. The
 * daily-test label opens the idiom quiz with the title 每日一测, and the withdrawal row opens the
 * wallet. There is no presenter and initData is empty, so all work happens on clicks.
 */
package com.bratalin.sauceapp.fragment;

import android.content.Intent;
import android.view.View;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.activity.MyWalletActivity;
import com.bratalin.sauceapp.activity.QuestionIdiomActivity;
import com.bratalin.sauceapp.base.BaseFragment;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.FragmentWorkBinding;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.SPUtil;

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
                // Calls the same userSign endpoint as the home tab's sign-in; the server reply
                // that earn shows says whether a repeat counted.
                earn(RetrofitUtils.getInstance().create().userSign(String.valueOf(SPUtil.get("id", ""))));
            }
        });
        mFragmentWorkBinding.tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a fresh request; nothing here disables the label while one is
                // pending.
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
                // Passes a fixed title, while the home tab's idiom tile passes its label text;
                // both open the same activity.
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

    @Override
    public EmptyPresenter initPresenter() {
        // No presenter, so BaseFragment.onDestroyView skips detachView.
        return null;
    }

    @Override
    public void initData() {

    }
}

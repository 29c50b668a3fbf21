package com.bratalin.sauceapp.fragment;

import android.view.View;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseFragment;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.FragmentWorkBinding;
import com.bratalin.sauceapp.presenter.EmptyPresenter;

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
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
}

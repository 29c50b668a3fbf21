package com.bratalin.sauceapp.fragment;

import android.view.View;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseFragment;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.FragmentHomeBinding;
import com.bratalin.sauceapp.presenter.EmptyPresenter;

/**
 * Home tab: the quizzes (idiom, math, driving test, ad quiz), the rank list, daily sign-in,
 * the red pack, the user's grade and a banner ad.
 */
public class HomeFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {

    private FragmentHomeBinding mFragmentHomeBinding;

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        mFragmentHomeBinding = FragmentHomeBinding.bind(view);
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
}

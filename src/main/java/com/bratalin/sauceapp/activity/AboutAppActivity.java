/*
 * Shows a static about screen: initView inflates the view-binding layout, sets it as content and
 * gives the bar a back button and title; no presenter and no data loading.
 */
package com.bratalin.sauceapp.activity;

import android.view.LayoutInflater;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityAboutAppBinding;
import com.bratalin.sauceapp.presenter.EmptyPresenter;

/**
 * 关于我们 (activity_about_app).
 */
public class AboutAppActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    @Override
    public int intiLayout() {
        return R.layout.activity_about_app;
    }

    @Override
    public EmptyPresenter getPresenter() {
        // No presenter, since this screen makes no requests.
        return null;
    }

    @Override
    public void initView() {
        setContentView(ActivityAboutAppBinding.inflate(LayoutInflater.from(this)).getRoot());
        setBack().setTitle("关于我们");
    }

    @Override
    public void initData() {

    }
}

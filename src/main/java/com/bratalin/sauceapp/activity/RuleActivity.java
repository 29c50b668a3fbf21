/*
 * A static screen of earning rules: initView inflates the rules layout through view binding, makes
 * it the content and adds a titled bar with a back button; there is no presenter and initData is
 * empty.
 */
package com.bratalin.sauceapp.activity;

import android.view.LayoutInflater;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityRuleBinding;
import com.bratalin.sauceapp.presenter.EmptyPresenter;

/**
 * 收益规则: the rules, as static text (activity_rule).
 */
public class RuleActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    @Override
    public int intiLayout() {
        return R.layout.activity_rule;
    }

    @Override
    public EmptyPresenter getPresenter() {
        // Returns no presenter because the rules screen sends no requests.
        return null;
    }

    @Override
    public void initView() {
        setContentView(ActivityRuleBinding.inflate(LayoutInflater.from(this)).getRoot());
        setBack().setTitle("收益规则");
    }

    @Override
    public void initData() {

    }
}

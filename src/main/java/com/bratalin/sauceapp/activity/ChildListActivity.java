package com.bratalin.sauceapp.activity;

import android.view.LayoutInflater;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityChildlistBinding;
import com.bratalin.sauceapp.presenter.EmptyPresenter;

/**
 * The users this user invited (extra "type" "1": 徒弟) or those they invited ("2": 徒孙).
 */
public class ChildListActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ActivityChildlistBinding mActivityChildlistBinding;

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
        setBack().setTitle("2".equals(getIntent().getStringExtra("type")) ? "我的徒孙" : "我的徒弟");
    }

    @Override
    public void initData() {

    }
}

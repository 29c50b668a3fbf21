/*
 * Screen that only inflates R.layout.activity_novel through the base activity; it creates no
 * presenter, and its view and data setup hooks do nothing.
 */
package com.bratalin.user_module.view;

import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.user_module.R;

public class NovelActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    @Override
    public int intiLayout() {
        return R.layout.activity_novel;
    }
    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }
    @Override
    public void initView() {

    }
    @Override
    public void initData() {

    }
}

/*
 * Screen that only supplies the activity_question_ad layout to BaseActivity. Its view and data
 * hooks do nothing, and it returns no presenter.
 */
package com.bratalin.sauceapp.activity;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;

public class QuestionAdActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    @Override
    public int intiLayout() {
        return R.layout.activity_question_ad;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }
}

/*
 * Home screen that builds a four-tab navigation bar over four fragments. initView inflates the
 * view binding, fills the fragment list and hands it to the bar together with the parallel title
 * and icon arrays. initData then reads the stored login flag and opens the login screen when the
 * flag is not set.
 */
package com.bratalin.sauceapp.view;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.bratalin.login_module.view.LoginActivity;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityMainBinding;
import com.bratalin.sauceapp.fragment.HomeFragment;
import com.bratalin.sauceapp.fragment.MoneyFragment;
import com.bratalin.sauceapp.fragment.UserFragment;
import com.bratalin.sauceapp.fragment.WorkFragment;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: the four tabs on the EasyNavigationBar.
 */
public class MainActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    /**
     * The titles, both icon arrays and the fragment list are matched by position, so all four must
     * keep the same length and order.
     */
    private String[] tabText = {"首页", "任务", "收益", "我的"};
    private int[] normalIcon = {R.drawable.tab_normal, R.drawable.tab_normal, R.drawable.tab_normal, R.drawable.tab_normal};
    private int[] selectIcon = {R.drawable.tab_select, R.drawable.tab_select, R.drawable.tab_select, R.drawable.tab_select};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ActivityMainBinding mActivityMainBinding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        // The binding's root becomes the content view, so the navigationBar configured below is
        // the one inside this inflated layout.
        setContentView(mActivityMainBinding.getRoot());
        fragments.add(new HomeFragment());
        fragments.add(new WorkFragment());
        fragments.add(new MoneyFragment());
        fragments.add(new UserFragment());
        mActivityMainBinding.navigationBar
                .titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .build();
    }

    @Override
    public void initData() {
        // The cast assumes the stored value is a Boolean. A missing key yields the default false
        // and starts LoginActivity, while this screen stays open beneath it.
        if (!(boolean) SPUtil.get(SPUtil.USERLOGINFLAG, false)) {
            startActivity(LoginActivity.class);
        }
    }
}

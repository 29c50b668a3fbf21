/*
 * Settings screen with three actions wired in initView: open the about screen, check for an app
 * update through Bugly's Beta, and log out after a confirmation dialog. No presenter is supplied,
 * and the toolbar comes from initToolbar rather than setBack.
 */
package com.bratalin.sauceapp.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityUserSettingBinding;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.ActivityCollector;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.sauceapp.view.SplashActivity;
import com.bratalin.sauceapp.widget.MyDialog;
import com.tencent.bugly.beta.Beta;

public class UserSettingActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ActivityUserSettingBinding mActivityUserSettingBinding;

    @Override
    public int intiLayout() {
        return R.layout.activity_user_setting;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mActivityUserSettingBinding = ActivityUserSettingBinding.inflate(LayoutInflater.from(this));
        setContentView(mActivityUserSettingBinding.getRoot());
        initToolbar().setTitle("设置");

        mActivityUserSettingBinding.tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutAppActivity.class);
            }
        });

        mActivityUserSettingBinding.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("检查更新中");
                // When Beta holds no upgrade info, the up-to-date toast follows the checking toast
                // at once. Otherwise checkUpgrade is left to handle the upgrade.
                if (Beta.getUpgradeInfo() == null) {
                    ToastUtil.showToast("你现在是最新版哦！");
                } else {
                    Beta.checkUpgrade();
                }
            }
        });

        mActivityUserSettingBinding.tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgDialog("提示", "用户退出登录后将无法看到自己的收益情况，确认退出？", new OnItemClickListener() {
                    @Override
                    public void onConfirm(MyDialog dialog) {
                        // Logout closes every activity tracked by ActivityCollector as well as
                        // this one, then wipes stored preferences and opens SplashActivity. The
                        // splash therefore starts as a fresh launch with no open screens behind
                        // it.
                        ActivityCollector.finishAll();
                        finish();
                        // Clearing before starting SplashActivity means the new screen cannot read
                        // values, such as the stored id, left over from the old session.
                        SPUtil.clear();
                        startActivity(SplashActivity.class);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }
}

/*
 * Builds the profile screen. initView binds the layout and shows a nickname derived from the
 * stored user id. It wires taps that open the settings, wallet and invite screens or show a
 * business-cooperation dialog. It also requests the user's score and shows the reply's message in
 * the grade view. The customer-service tap first checks that a specific chat-app package is
 * installed before launching its chat link; otherwise a toast explains that the app is missing.
 */
package com.bratalin.sauceapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.activity.MyWalletActivity;
import com.bratalin.sauceapp.activity.UserInviteActivity;
import com.bratalin.sauceapp.activity.UserSettingActivity;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.base.BaseFragment;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.FragmentUserBinding;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.sauceapp.widget.MyDialog;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {

    /**
     * Bound in initView and used afterwards by the score callback.
     */
    private FragmentUserBinding mFragmentUserBinding;

    @Override
    public int initLayout() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView(View view) {
        mFragmentUserBinding = FragmentUserBinding.bind(view);
        // The nickname is a fixed prefix followed by the stored id passed through
        // Base64Utils.encode. When no id is saved, the empty-string default is encoded instead.
        mFragmentUserBinding.tvNickname.setText(String.valueOf(String.format("答题赚-%s", Base64Utils.encode(String.valueOf(SPUtil.get("id", ""))))));
        mFragmentUserBinding.tvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh MyDialog with the close and cancel ids is stored in the inherited field
                // on each tap, and confirming only dismisses it.
                myDialog = new MyDialog(getContext(), new int[]{R.id.dialog_btn_close, R.id.dialog_btn_cancel});
                showMsgDialog("商务合作", "商务合作可以添加公司商务QQ：123456789，公司也招收区代理：一个区代理可以获取队伍40%的收益，仅限100名。每天邀请人数少于50人将自动取消代理资格！", new BaseActivity.OnItemClickListener() {
                    @Override
                    public void onConfirm(MyDialog myDialog) {
                        myDialog.dismiss();
                    }
                });
            }
        });
        mFragmentUserBinding.tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UserSettingActivity.class));
            }
        });
        mFragmentUserBinding.tvMyWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MyWalletActivity.class));
            }
        });

        mFragmentUserBinding.tvMyService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package check guards the ACTION_VIEW intent, because a custom-scheme URI
                // with no installed app to handle it would have no activity to resolve to.
                if (isQQClientAvailable(getContext())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                } else {
                    ToastUtil.showToast("您的QQ版本过低或您当前未安装QQ,请安装最新版QQ后再试");
                }
            }
        });

        // The reply's msg field goes straight into tvGrade without checking the status flag, so
        // that field is what the grade view displays.
        RetrofitUtils.getInstance().create().queryMyScore(String.valueOf(SPUtil.get("id", ""))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
            @Override
            public void onNext(BaseGson<EmptyGson> gson) {
                mFragmentUserBinding.tvGrade.setText(gson.getMsg());
            }

            // Failures leave tvGrade with whatever text the layout set.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });


        mFragmentUserBinding.tvMyInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UserInviteActivity.class));
            }
        });

    }

    //判断qq是否可用
    public boolean isQQClientAvailable(Context context) {
        // Scans the installed packages fetched with flags 0 and returns true at the first exact
        // package-name match. A null list or no match yields false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
}

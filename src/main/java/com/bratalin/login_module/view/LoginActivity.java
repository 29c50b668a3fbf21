/*
 * Phone-number login screen: the number is auto-spaced as 3-4-4 digits, a six-digit code is
 * generated here and sent to the server with the number, and the login button goes on only when
 * the typed code equals that generated code. A code match, or a finished QQ authorization through
 * ShareSDK, leads to loginByUserName. That method calls the login endpoint, may register the user
 * with JMessageClient, and stores the returned profile in SPUtil. It then logs into JMessageClient
 * and sets the chat signature to the stored id before finishing. The back key asks for
 * confirmation before closing.
 */
package com.bratalin.login_module.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.base_module.common.BaseWebViewActivity;
import com.bratalin.sauceapp.activity.WebActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.gson.UserGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.base_module.util.CountDownTimerUtils;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.base_module.util.StatusBarUtil;
import com.bratalin.base_module.util.TextUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.widget.CommonDialog;
import com.bratalin.login_module.R;

import java.security.SecureRandom;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/login/index")
public class LoginActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> implements PlatformActionListener {
    private ImageView ivClose;
    /**
     * etTel holds the number with display spaces, so every use strips them with replace(" ", "")
     * before checking or sending.
     */
    private EditText etTel, etCode;
    private TextView tvSendSms;
    private Button btnLogin;
    /**
     * Drawn on each SMS request in the range 100000..999999; it stays 0 until the first request,
     * so before that the login button compares the typed code with "0".
     */
    private int randCode;
    private LinearLayout center;
    private TextView tvPermitXieyi;

    private TextView tvPermitPrevacy;
    private TextView tvQqLogin;

    /**
     * Replaced on each successful send and given tvSendSms, a 60000 ms total and a 1000 ms
     * interval.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * Holds the running activity from initData until onDestroy, null otherwise.
     */
    public static LoginActivity instance;
    /**
     * True only when the last edit to the phone field inserted exactly one character;
     * afterTextChanged adds separator spaces only then, so erasing a space is not undone.
     */
    private boolean isAdd;

    /**
     * Returns the registered activity, or a new LoginActivity object that is neither started nor
     * stored in instance when none is registered.
     */
    public static LoginActivity getInstance() {
        if (instance == null) {
            return new LoginActivity();
        }
        return instance;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarTranslucent(this);
    }

    @Override
    public void initData() {
        instance = this;
        ivClose = findViewById(R.id.iv_close);
        etTel = findViewById(R.id.et_tel);
        etCode = findViewById(R.id.et_code);
        tvSendSms = findViewById(R.id.tv_send_sms);
        btnLogin = findViewById(R.id.btn_login);
        center = findViewById(R.id.center);
        tvPermitXieyi = findViewById(R.id.tv_permit_xieyi);
        tvPermitPrevacy = findViewById(R.id.tv_permit_prevacy);
        tvPermitXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, BaseWebViewActivity.class);
                // The agreement page comes from the same base URL the API uses and is passed under
                // the "url" extra.
                intent.putExtra("url", RetrofitUtils.baseUrl() + "app-neihanParty/agreement/user-agreement.html");
                startActivity(intent);
            }
        });
        tvPermitPrevacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is passed, so WebActivity alone decides which page to show.
                startActivity(new Intent(LoginActivity.this, WebActivity.class));
            }
        });
        tvQqLogin = findViewById(R.id.tv_qq_login);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The active background needs both the code and the phone field non-empty; it only
                // changes the look, not clickability, and it is refreshed only when the code field
                // changes.
                if ((!s.toString().isEmpty() && !etTel.getText().toString().isEmpty())){
                    btnLogin.setBackgroundResource(R.drawable.btn_login_selector);
                }else {
                    btnLogin.setBackgroundResource(R.drawable.btn_login_normal);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first so a blank field gets its own message instead of the
                // invalid-number one.
                if (etTel.getText().toString().isEmpty()) {
                    ToastUtil.showToastError("手机号码不可输入为空");
                    return;
                }
                // Formatter spaces are removed before validation, e.g. "123 4567 8901" is checked
                // as "12345678901".
                if (TextUtil.isMobile(etTel.getText().toString().replace(" ", ""))) {
                    //你发送短信的网络请求
                    //1.生成随机6位数验证码
                    randCode = new SecureRandom().nextInt(900000) + 100000;
                    mshowDialog();
                    // nextInt(900000) gives 0..899999, so adding 100000 always gives six digits; a
                    // new tap draws a new code and replaces the old one even if this request then
                    // fails.
                    RetrofitUtils.getInstance().create().sendSmsCode(etTel.getText().toString().replace(" ", ""), String.valueOf(randCode))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                @Override
                                public void onError(String msg) {
                                    // On a request error no countdown starts, so the send button
                                    // can be tapped again at once.
                                    ToastUtil.showToastError("验证码发送失败,服务器错误！");
                                    mhideDialog();
                                }

                                @Override
                                public void onNext(BaseGson<EmptyGson> myGsonBaseResponse) {
                                    mhideDialog();
                                    // The call can succeed while the server reports failure; only
                                    // a true status starts the countdown on the send button.
                                    if (myGsonBaseResponse.isStatus()) {
                                        mCountDownTimerUtils =
                                                new CountDownTimerUtils(tvSendSms, 60000, 1000);
                                        mCountDownTimerUtils.start();
                                        ToastUtil.showToastError("验证码发送成功");
                                    } else {
                                        ToastUtil.showToastError("验证码发送失败");
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                } else {
                    ToastUtil.showToastError("你的手机号码输入不对哦！");
                }
            }
        });
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // One typed character gives after == 1; a deletion gives 0 and the formatter's own
                // setText gives the new full length, so in both cases isAdd turns false.
                if (after == 1) {
                    isAdd = true;
                } else {
                    isAdd = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.i(TAG, "onTextChanged: " + s.toString().trim());
                // 13 characters is an 11-digit number plus the two formatter spaces; only then
                // does the send label turn black, otherwise it is grey 0xff8A8A8A.
                if (s.toString().trim().length() == 13) {
                    tvSendSms.setTextColor(Color.BLACK);
                } else {
                    tvSendSms.setTextColor(0xff8A8A8A);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isAdd && etTel != null) {
                    String str = s.toString();
                    if (!str.endsWith(" ")) {
                        int length = s.length();
                        // Lengths 3 and 8 fall after the first three digits and after the next
                        // four plus one space. Typing "123" becomes "123 ", and "123 4567" becomes
                        // "123 4567 ". setText re-enters this watcher, but with after not 1 and
                        // the text ending in a space, the branch is skipped.
                        if (length == 3 || length == 8) {
                            str += " ";
                            etTel.setText(str);
                            //将光标追踪到输入框最后一个字符出
                            etTel.setSelection(str.length());
                        }
                    }
                }

            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed code is checked only against randCode; the server is contacted only
                // after a match, and loginByUserName sends the code field again.
                if (String.valueOf(randCode).equals(etCode.getText().toString().trim())) {
                    //发送HTTP请求，携带手机号码，登录应用服务器
                    mshowDialog();
                    loginByUserName(etTel.getText().toString().replace(" ", ""));
                } else {
                    ToastUtil.showToastError("验证码不对哦！");
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvQqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap configures the QQ platform, binds this activity as listener and as
                // ShareSDK's activity, then starts authorization; the result arrives in
                // onComplete, onError or onCancel.
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                platform.SSOSetting(false);
                platform.setPlatformActionListener(LoginActivity.this);
                ShareSDK.setActivity(LoginActivity.this);
                platform.authorize();

            }
        });
    }

    /**
     * Shared by both login paths: username is the unspaced phone number after SMS verification, or
     * the QQ user id from onComplete. In both cases the current code field text is sent as the
     * second argument. The SMS path shows the progress dialog before calling; the branches here
     * hide it.
     */
    private void loginByUserName(String username) {
        Log.i(TAG, "onNext:==================== " + username);
        RetrofitUtils.getInstance().create().userLoginByTel(username, etCode.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onError(String msg) {
                        mhideDialog();
                        Log.i(TAG, "onError: =======================");
                        ToastUtil.showToastError("登录失败:" + msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> myGsonBaseResponse) {
                        // Every success branch reads element 0 of getData(), so a true status is
                        // expected to carry at least one user; a false status only hides the
                        // dialog and shows the server message.
                        if (myGsonBaseResponse.isStatus()) {
                            Log.i(TAG, "onNext: logi=========================" + myGsonBaseResponse.getData().get(0).toString());
                            Log.i(TAG, "onNext: login=========================" + myGsonBaseResponse.getData().get(0).isRegister());
                            // When isRegister is set, the user is also registered with
                            // JMessageClient using the server-issued username and password, with
                            // nickname and signature Base64-decoded. The register result is only
                            // logged, and the chat login below starts without waiting for it.
                            if (myGsonBaseResponse.getData().get(0).isRegister()) {
                                RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
                                info.setNickname(Base64Utils.decode(myGsonBaseResponse.getData().get(0).getNickname()));
                                info.setSignature(Base64Utils.decode(myGsonBaseResponse.getData().get(0).getSignature()));
                                JMessageClient.register(myGsonBaseResponse.getData().get(0).getUsername(),
                                        myGsonBaseResponse.getData().get(0).getPassword(), info, new BasicCallback() {
                                            @Override
                                            public void gotResult(int responseCode, String responseMessage) {
                                                Log.i(TAG, "gotResult: ===================" + responseMessage);
                                            }
                                        });
                            }
                            ToastUtil.showToastError(myGsonBaseResponse.getMsg());
                            // The profile is saved before the chat login and stays saved even if
                            // that login fails. nickname and signature are stored as received, not
                            // decoded like the values given to register.
                            SPUtil.put("login", true);
                            SPUtil.put("id", myGsonBaseResponse.getData().get(0).getId());
                            SPUtil.put("username", myGsonBaseResponse.getData().get(0).getUsername());
                            SPUtil.put("avatar", myGsonBaseResponse.getData().get(0).getAvatar());
                            SPUtil.put("signature", myGsonBaseResponse.getData().get(0).getSignature());
                            SPUtil.put("password", myGsonBaseResponse.getData().get(0).getPassword());
                            SPUtil.put("score", myGsonBaseResponse.getData().get(0).getScore());
                            SPUtil.put("thumb", myGsonBaseResponse.getData().get(0).getThumbs());
                            SPUtil.put("fans", myGsonBaseResponse.getData().get(0).getFans());
                            SPUtil.put("sex", myGsonBaseResponse.getData().get(0).getSex());
                            SPUtil.put("nickname", myGsonBaseResponse.getData().get(0).getNickname());
                            SPUtil.put("splash", true);
                            SPUtil.put("city", myGsonBaseResponse.getData().get(0).getCity());
                            SPUtil.put("birth", myGsonBaseResponse.getData().get(0).getBirth());
                            JMessageClient.login(myGsonBaseResponse.getData().get(0).getUsername(), myGsonBaseResponse.getData().get(0).getPassword(), new BasicCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage) {
                                    Log.i(TAG, "gotResult: ===================" + responseMessage);
                                    // A responseCode of 0 is handled as success. The chat
                                    // profile's signature is then replaced by the stored server
                                    // id, read back from SPUtil, and the screen closes only if
                                    // that update also succeeds.
                                    if (responseCode == 0) {
                                        UserInfo myInfo = JMessageClient.getMyInfo();
                                        // 填写待修改的数据
                                        myInfo.setSignature(String.valueOf(SPUtil.get("id", "")));
                                        JMessageClient.updateMyInfo(UserInfo.Field.signature, myInfo,
                                                new BasicCallback() {
                                                    @Override
                                                    public void gotResult(int responseCode, String responseMessage) {
                                                        if (responseCode == 0) {
                                                            finish();
                                                            mhideDialog();
                                                        } else {
                                                            // On a failed update the activity stays open with no
                                                            // message, although the server login and the SPUtil
                                                            // data are already in place.
                                                            mhideDialog();
                                                        }
                                                    }
                                                });
                                    } else {
                                        mhideDialog();
                                        ToastUtil.showToastError("登录失败:" + responseMessage);
                                    }
                                }
                            });
                        } else {
                            mhideDialog();
                            ToastUtil.showToastError("登录失败:" + myGsonBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up and returns true, so the default back handling does not run;
        // the activity finishes only from the dialog's center button. Other keys keep their
        // default behaviour.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                CommonDialog commonDialog = new CommonDialog(LoginActivity.this);
                commonDialog.setTitle("确认不登录");
                commonDialog.setContent("不登录无法和大家一起玩哦！");
                commonDialog.show();
                commonDialog.setOnCenterItemClickListener(new CommonDialog.OnCenterItemClickListener() {
                    @Override
                    public void onCenterItemClick() {
                        finish();
                    }
                });
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // The authorized account data from getDb supplies the user id, which becomes the login
        // username; without it only a toast is shown.
        if (platform.getDb() != null) {
            Log.i(TAG, "onComplete: " + platform.getDb().getUserId());
            loginByUserName(platform.getDb().getUserId());
        } else {
            ToastUtil.showToastError("用户数据为空！");
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // A failed authorization only shows a toast; nothing is retried and no progress dialog is
        // involved.
        ToastUtil.showToastError("登陆失败 ");

    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.showToastError("登陆取消");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes getInstance stop returning this finished activity.
        instance = null;
    }

    @Override
    public EmptyPresenter getPresenter() {
        // No presenter is created; network calls go directly through RetrofitUtils.
        return null;
    }
}

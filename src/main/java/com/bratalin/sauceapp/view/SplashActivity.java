/*
 * Shows a full-screen splash that either requests a splash ad or, when there is no network, goes
 * straight to MainActivity. Either way it then stores a device identifier in SPUtil under
 * "device". The ad callbacks and onResume all lead to goToMainActivity, which opens the class
 * named by the "package" intent extra, or else opens MainActivity and finishes. The paused flag is
 * set in onPause and read in onResume, so coming back to this screen moves on instead of waiting.
 * getPhoneSign tries the IMEI first, then the SIM serial, then a UUID kept in the "uuid"
 * SharedPreferences file.
 */
package com.bratalin.sauceapp.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bratalin.base_module.util.SystemUtil;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.TTAdManagerHolder;
import com.bratalin.sauceapp.util.ToastUtil;

import java.util.UUID;

/**
 * 启动页
 **/
public class SplashActivity extends AppCompatActivity {


    private static final String TAG = "SplashActivity";


    //是否强制跳转到主页面
    private boolean mForceGoMain;
    //是否加载过
    private boolean mHasLoaded;
    /**
     * Passed as the last argument of loadSplashAd as the load timeout, after which onTimeout is
     * expected to fire.
     */
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;
    /**
     * Cached by getUUID; the local variable of the same name in getPhoneSign shadows it.
     */
    private String uuid;
    private AdSlot adSlot;

    /**
     * Container that receives the ad's splash view; it is found in onCreate before showAd runs, so
     * onSplashAdLoad can use it.
     */
    RelativeLayout relativeLayout;

    private TTAdNative mTTAdNative;

    /**
     * Set by onPause and never cleared, so every onResume after the first pause moves on to the
     * next screen.
     */
    boolean paused = false;
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口特征
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置窗口全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and the fullscreen flag are set before this call, because requesting
        // a window feature after content has been added throws.
        setContentView(R.layout.activity_splash);
        relativeLayout= findViewById(R.id.splash);
        SPUtil.getAll();
        // With no connection the ad request is skipped and MainActivity opens directly, ignoring
        // any "package" extra, unlike goToMainActivity.
        if (SystemUtil.isNetworkConnected(this)) {
            showAd();
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        // Runs on both branches, even after finish(), because finish only schedules the activity
        // to close.
        SPUtil.put("device", getPhoneSign());
    }

    /**
     * Builds "a" plus a tagged id: "imei" and the IMEI when one is present, else "sn" and the SIM
     * serial, else "id" and the stored UUID, so an IMEI of 123 gives "aimei123". Any exception,
     * such as a SecurityException when phone-state permission is missing, falls back to the UUID
     * form.
     */
    public String getPhoneSign() {
        StringBuilder result = new StringBuilder();
        result.append("a");
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            //如果是获取imei
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                result.append("imei");
                result.append(imei);
                return result.toString();
            }
            // Reached only when the IMEI is null or empty.
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                result.append("sn");
                result.append(sn);
                return result.toString();
            }
            String uuid = getUUID();
            if (!TextUtils.isEmpty(uuid)) {
                result.append("id");
                result.append(uuid);
                return result.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing has been appended after "a" when the exception is thrown, so the result is
            // "aid" followed by the UUID.
            result.append("id").append(getUUID());
        }
        // Reached without an exception only when no branch above returned, giving just "a".
        return result.toString();
    }

    /**
     * Reads the UUID saved in the private "uuid" preferences. On first use it generates a random
     * one and commits it, so later calls and later launches return the same value.
     */
    public String getUUID() {
        SharedPreferences mShare = getSharedPreferences("uuid", MODE_PRIVATE);
        if (mShare != null) {
            uuid = mShare.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // commit() writes synchronously, so the id is stored before it is returned.
            mShare.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }
    /**
     * 加载广告
     */
    private void showAd() {
        // Creates the ad loader with this activity as context; the slot built below asks for
        // deep-link support and a 1080x1920 image.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建广告请求参数AdSlot
        adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // On any load error the message is only logged and the user moves on.
                Log.d(TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad returns without navigating, so this listener leaves the splash on
                // screen.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is added only while the activity is not finishing. If there is no view,
                // the app moves on at once, but the listeners below are still attached.
                if (view != null && relativeLayout != null && !SplashActivity.this.isFinishing()) {
                    relativeLayout.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    relativeLayout.addView(view);
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Only skip and countdown end navigate onward; clicks and impressions are only
                    // logged.
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                //下载类广告
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // Only download-type ads get a listener, which shows download state as toasts.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so the "downloading" toast appears once per ad
                        // however many progress callbacks arrive.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                                ToastUtil.showToastError("下载中");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            // The pause and failure toasts appear on every callback, unlike the
                            // progress toast.
                            ToastUtil.showToastError("下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtil.showToastError("下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    @Override
    protected void onResume() {
        // Returning after any pause, for example after the ad opened another screen, continues to
        // the next screen instead of staying on the splash; on the first resume paused is still
        // false.
        if (paused) {
            goToMainActivity();
        }
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }
    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // When the "package" extra holds a fully qualified class name, that activity is started
        // with "finish" set to true. This path does not finish the splash, and an unknown class
        // name is only logged.
        String className = getIntent().getStringExtra("package");
        if (className != null) {
            Class target = null;
            try {
                target = Class.forName(className);
                Intent intent = new Intent(this, target);
                intent.putExtra("finish",true);
                // resolveActivityInfo returns null when the class is not a registered activity, so
                // only registered, exported activities are started.
                ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
                if (info != null && info.exported) {
                    startActivity(intent);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.d("error", e.toString());
            }
        } else {
            // Default path: MainActivity is opened and the splash is finished, so Back does not
            // return to it.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen has left the foreground at least once; onResume reads it.
        paused = true;
    }
}

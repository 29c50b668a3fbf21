/*
 * Shows the privacy statement page in a Tencent X5 WebView. initView takes the settings and starts
 * X5 initialisation. It then applies zoom, image and encoding settings and the two clients, and
 * loads the fixed url; links tapped later open in the same view. The lifecycle overrides forward
 * resume and pause to the WebView and destroy it before the activity goes away.
 */
package com.bratalin.sauceapp.activity;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityWebBinding;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ActivityWebBinding mActivityWebBinding;
    /**
     * Taken from the WebView in initView before loadWe reads it; loadWe skips its settings block
     * if this is null.
     */
    private WebSettings webSettings;
    private static final String TAG = "MainActivity";
    /**
     * The only page loaded directly, in initView, from the server setting.
     */
    private final String url = RetrofitUtils.baseUrl() + "littlepack/public/privacy-agreement.html";


    @Override
    protected void onResume() {
        super.onResume();
        mActivityWebBinding.webview.onResume();
        // JavaScript is switched on here, on every resume, rather than alongside the other
        // settings in loadWe.
        mActivityWebBinding.webview.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_web;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mActivityWebBinding = ActivityWebBinding.inflate(LayoutInflater.from(this));
        setContentView(mActivityWebBinding.getRoot());

        webSettings = mActivityWebBinding.webview.getSettings();
        setBack().setTitle("用户隐私声明");

        initWebView();

        loadWe();

        if (null != mActivityWebBinding.webview) {
            mActivityWebBinding.webview.loadUrl(url);
        }
    }

    @Override
    public void initData() {

    }

    private void initWebView() {
        WebView.getCrashExtraMessage(this);

        // 设置窗口格式与软键盘模式
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Input stays hidden on entry and the window resizes when the keyboard opens, so it does
        // not cover page content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 允许在非 wifi 网络下下载 x5 内核
        QbSdk.setDownloadWithoutWifi(true);

        // x5 内核初始化回调
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

            // Only logs whether the X5 core is in use; initView goes on to load the page without
            // waiting for this callback.
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5webview是否使用x5内核,如果为false则系统默认的webview
                Log.i(TAG, "腾讯 X 5 初始化:" + isX5Core);
                Log.i(TAG, isX5Core ? "腾讯 X5 初始化成功！" : "腾讯 X5 初始化失败！");
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    private void loadWe() {
        //各种自定义配置
        if (null != webSettings) {

            // 设置webview缩放
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(true);

            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadsImagesAutomatically(true);

            webSettings.setDefaultTextEncodingName("utf-8");
        }

        if (null != mActivityWebBinding.webview) {
            mActivityWebBinding.webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                    // Loading the link in the same view and returning true keeps navigation inside
                    // this activity instead of handing it to another app.
                    view.loadUrl(url1);
                    return true;
                }
            });

            mActivityWebBinding.webview.setWebChromeClient(new WebChromeClient() {
                // 加载完成前隐藏 webview
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    // i 表示 0 - 100的加载进度
                    Log.i(TAG, "当前 腾讯X5 网速:" + i);
                    // The view stays hidden until progress reaches 100, so a partly loaded page is
                    // never shown. If progress never reaches 100, the view stays gone.
                    if (i < 100) {
                        webView.setVisibility(View.GONE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityWebBinding.webview.onPause();
        mActivityWebBinding.webview.getSettings().setLightTouchEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and no WebView call may follow destroy.
        if (null != mActivityWebBinding.webview) {
            // 释放 webview
            mActivityWebBinding.webview.destroy();
        }
        super.onDestroy();
    }

}

/*
 * WebView with JavaScript and DOM storage enabled that passes every navigation to a Callback2 and
 * tells it when a page finishes.
 */
package com.seltenor.ads.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 广告网页: 地址交给 Callback2 处理, 页面加载完隐藏进度条
 */
public class AdWebView extends WebView {

    public interface Callback2 {
        void hideProgress();

        boolean handleUrl(WebView webView, String url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context, final Callback2 callback) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the url itself, so the callback
                // decides which urls stay in the page.
                return callback.handleUrl(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for each finished page, including later navigations.
                callback.hideProgress();
            }
        });
    }
}

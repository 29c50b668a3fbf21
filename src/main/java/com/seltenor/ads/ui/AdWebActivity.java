/*
 * Shows an ad's web page in a vertical layout, built in code, of an optional header, a thin
 * progress bar and the web view. onCreate reads the app's WebConfig to choose the header, wires
 * the header's clickable views and starts loading the url extra. The chrome client keeps the bar
 * and the header title in step with the page. The static and instance open methods hand non-web
 * urls to other apps.
 */
package com.seltenor.ads.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seltenor.ads.Ad;
import com.seltenor.ads.config.WebConfig;
import com.seltenor.ads.listener.out.ViewHeaderIm;
import com.seltenor.ads.ui.custom.DefaultWebViewHeader;

import ad.listener.HeaderClickListener;
import ad.listener.WebUrlHandler;
import ad.log.AdLog;

/**
 * 广告网页: 顶部布局 (WebConfig 给出的或默认的), 进度条, 网页
 */
public class AdWebActivity extends Activity {

    public ProgressBar progressBar;
    public AdWebView webView;
    public ViewHeaderIm header;

    public static void startWebActivity(Context context, String url) {
        Intent intent = new Intent(context, AdWebActivity.class);
        intent.putExtra("url", url);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        WebConfig config = Ad.getInstance().getAdConfig().getWebConfig();
        header = config != null ? config.getHeader() : null;
        // The header is chosen this way: the configured header if there is one. Otherwise the
        // default header is used when there is no config or the config asks for it. A config with
        // no header and no default gives no header at all.
        if (header == null && (config == null || config.isHasDefaultHeader())) {
            header = new DefaultWebViewHeader(this);
        }
        if (header != null) {
            root.addView(header);
            int[] ids = header.getOnClickResId();
            // The id array may be null, and ids not found in the header's custom view are skipped.
            for (int i = 0; ids != null && i < ids.length; i++) {
                View view = header.getCustomView().findViewById(ids[i]);
                if (view != null) {
                    view.setOnClickListener(new HeaderClickListener(this, header));
                }
            }
        }
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the 0 to 100 progress that WebChromeClient reports.
        progressBar.setMax(100);
        if (config != null && config.getProgressDrawable() != null) {
            progressBar.setProgressDrawable(config.getProgressDrawable());
        }
        // The bar is 3 density-independent pixels tall, so at density 2.0 it is 6 pixels.
        root.addView(progressBar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density));
        webView = new AdWebView(this, new WebUrlHandler(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (header != null) {
                    header.setTitle(title);
                }
            }
        });
        // A height of 0 with weight 1 lets the web view take all the height left under the header
        // and bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 电话, 短信, 邮件地址交给系统应用
     */
    public static boolean openSpecialScheme(Context context, String url) {
        // Only tel, sms and mailto urls are handled here; anything else returns false so the
        // caller can deal with it.
        if (!url.startsWith("tel:") && !url.startsWith("sms:") && !url.startsWith("mailto:")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            AdLog.logException("openSpecialScheme", e);
        }
        // Returns true once the scheme matches, even when starting the activity threw, so the url
        // counts as handled.
        return true;
    }

    /**
     * 按 intent:// 或其他 scheme 打开外部应用
     */
    public boolean openIntent(String url) {
        try {
            // URI_INTENT_SCHEME turns an intent: url into a full Intent, and any other url into a
            // VIEW intent for that uri.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With the browsable category and no component, the intent is resolved by matching
            // apps rather than sent to a component named in the url.
            intent.setComponent(null);
            startActivity(intent);
            return true;
        } catch (Exception e) {
            AdLog.logException("openIntent", e);
            // Returns false when parsing fails or no app can take the intent.
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and only closes the screen at its start.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

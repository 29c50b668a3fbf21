// Stand-in for Tencent X5's WebViewClient (see WebView, which calls it from the system client).
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** Returns true when the app handles the link itself; false lets the WebView load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}

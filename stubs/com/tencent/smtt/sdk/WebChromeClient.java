// Stand-in for Tencent X5's WebChromeClient (see WebView, which calls it from the system client).
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}

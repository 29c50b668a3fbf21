/*
 * Callbacks an ad view fires for click, close, failure, display, load completion and download
 * status.
 */
package com.seltenor.ads.listener.out;

/**
 * 广告播放过程中状态变化的回调接口
 */
public interface AdListener {

    void onAdClicked();

    void onAdClosed();

    void onAdFailed(String errorMsg);

    void onAdShow();

    /**
     * 请求到广告的回调
     */
    void onAdLoadOver();

    void onDownloadStatus(int status);

}

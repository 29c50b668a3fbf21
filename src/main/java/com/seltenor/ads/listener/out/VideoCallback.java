/*
 * AdListener with empty defaults for every event, plus video hooks for play start, completion and
 * error, so subclasses override only what they need.
 */
package com.seltenor.ads.listener.out;

public abstract class VideoCallback implements AdListener {

    public void onStartVideoPlay() {

    }

    public void onVideoPlayCompletion() {

    }

    /**
     * @return true 自己处理异常的线程, false sdk处理
     */
    public boolean onVideoPlayError() {
        // The default of false leaves handling of a playback error to the SDK.
        return false;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLoadOver() {

    }

    @Override
    public void onAdFailed(String errorMsg) {

    }

    @Override
    public void onDownloadStatus(int status) {

    }


}

/*
 * Implements every AdListener callback as an empty method, so a caller can subclass it and
 * override only the events it needs.
 */
package com.seltenor.ads.listener.out;

public class AdListnerAdapter implements AdListener {

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed(String errorMsg) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdLoadOver() {

    }

    @Override
    public void onDownloadStatus(int status) {

    }

}

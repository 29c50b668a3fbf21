/*
 * Int constants naming the ad request types, with CPM and CPC variants for normal, interstitial,
 * banner, message and video ads. @IntDef lets lint flag int arguments outside this set wherever
 * the annotation is applied. Retention is source-only, so the annotation itself is gone after
 * compilation.
 */
package com.seltenor.ads.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The listed values run from 1 to 12 with 7 unused. They are declared out of numeric order.
 */
@IntDef(
        value = {
                AdRequestType.NORMAL_AD_TYPE,
                AdRequestType.INSERT_AD_TYPE,
                AdRequestType.BANNER_AD_TYPE,
                AdRequestType.MSG_AD_TYPE,
                AdRequestType.NORMAL_CPC_AD_TYPE,
                AdRequestType.INSERT_CPC_AD_TYPE,
                AdRequestType.MSG_CPC_AD_TYPE,
                AdRequestType.VIDEO_AD_PORTRAIT_TYPE,
                AdRequestType.VIDEO_AD_LANDSCAPE_TYPE,
                AdRequestType.VIDEO_AD_CPC,
                AdRequestType.VIDEO_AD_CPM
        }
)
@Retention(RetentionPolicy.SOURCE)
public @interface AdRequestType {
    /**
     * 普通广告-CPC
     */
    int NORMAL_CPC_AD_TYPE = 5;

    /**
     * 普通广告-CPM
     */
    int NORMAL_AD_TYPE = 1;


    /**
     * 插屏广告-CPM
     */
    int INSERT_AD_TYPE = 2;


    /**
     * 轮播广告-CPM
     */
    int BANNER_AD_TYPE = 3;


    /**
     * Msg广告-CPM
     */
    int MSG_AD_TYPE = 4;

    /**
     * 插屏广告-CPC
     */
    int INSERT_CPC_AD_TYPE = 6;

    /**
     * Msg广告-CPC
     */
    int MSG_CPC_AD_TYPE = 8;


    /**
     * 竖屏视频-CPM
     */
    int VIDEO_AD_PORTRAIT_TYPE = 9;

    /**
     * 横屏视频-CPM
     */
    int VIDEO_AD_LANDSCAPE_TYPE = 10;

    /**
     * 视频广告-CPC
     */
    int VIDEO_AD_CPC = 11;

    /**
     * 视频广告-CPM
     */
    int VIDEO_AD_CPM = 12;


}

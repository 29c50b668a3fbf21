package com.seltenor.ads.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可允许下载的网络类型
 */
@IntDef(value = {
        AdDownloadNetworkType.WIFI, AdDownloadNetworkType.MOBILE, AdDownloadNetworkType.MOBILE_AND_WIFI
})
@Retention(RetentionPolicy.SOURCE)
public @interface AdDownloadNetworkType {
    /**
     * 仅在Wi-Fi网下下载
     */
    int WIFI = 0x00000002;
    /**
     * 移动网络下载
     */
    int MOBILE = 0x00000001;

    /**
     * 移动网络下载和wifi 都可以下载
     */
    int MOBILE_AND_WIFI = 0x00000003;
}

package com.seltenor.ads.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载状态
 */
@IntDef({AdDownloadStatus.DOWNLOAD_RUNNING,
        AdDownloadStatus.DOWNLOAD_SUCCESSFUL,
        AdDownloadStatus.DOWNLOAD_FAILED
})
@Retention(RetentionPolicy.SOURCE)
public  @interface AdDownloadStatus {
    /**
     * 下载中
     */
    int DOWNLOAD_RUNNING = 0x00000002;

    /**
     * 下载成功
     */
    int DOWNLOAD_SUCCESSFUL = 0x00000008;

    /**
     * 下载失败
     */
    int DOWNLOAD_FAILED = 0x00000010;

}

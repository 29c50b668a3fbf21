/*
 * Receives finished system downloads and acts only when the download id equals a Long value stored
 * in the download record preferences. It then resolves the downloaded file and starts APK
 * installation. If getAdSave() returns no store, or the id is not found among the stored values,
 * the broadcast is ignored.
 */
package com.seltenor.ads.receiver;

import app.cache.proxy.AndroidUtils;
import ad.storage.DownloadRecordStore;
import ad.log.AdLog;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.seltenor.ads.Ad;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class CompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id is -1 when the intent has no id, so it matches only if -1 is stored.
        long completeDownId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadRecordStore downloadRecordStore = Ad.getInstance().getAdSave();
        if (downloadRecordStore == null) {
            return;
        }
        boolean appRequest = false;
        // Any entry whose value is a Long equal to the id counts, whatever its key; values of
        // other types are skipped.
        Map<String, ?> all = downloadRecordStore.preferences.getAll();
        // 检查是否是本应用发起的下载
        if (all != null && !all.isEmpty()) {
            Set<String> set = all.keySet();
            for (String key : set) {
                Object o = all.get(key);
                if (o != null && (o instanceof Long)) {
                    if ((Long) o == completeDownId) {
                        appRequest = true;
                        break;
                    }
                }
            }
        }
        if (!appRequest) {
            if (AdLog.debugEnabled) {
                AdLog.logError("不是自己应用下载....结束");
            }
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri;
        // Below Android M, DownloadManager gives the file's URI; from M on, AndroidUtils finds the
        // file and it is turned into a file URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            downloadUri = downloadManager.getUriForDownloadedFile(completeDownId);
        } else {
            File file = AndroidUtils.getDownloadedFile(context, completeDownId);
            downloadUri = file == null ? null : Uri.fromFile(file);
        }
        // 下载失败或已取消: 没有文件可安装
        if (downloadUri == null) {
            return;
        }
        // Only the path is kept, and the file is reopened from it as a local File for
        // installation.
        String downloadPath = downloadUri.getPath();

        if (AdLog.debugEnabled) {
            AdLog.logError("文件下载完成,开始跳转安装界面:" + downloadPath);
        }
        AndroidUtils.installApk(new File(downloadPath));
    }
}

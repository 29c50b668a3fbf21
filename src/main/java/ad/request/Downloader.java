/*
 * Starts or reuses a system download of an install package for a URL. download looks up an earlier
 * download id in the ad store and asks DownloadManager for that id's status through status. A
 * finished file is handed to the installer, and a download still in progress is left alone.
 * Otherwise a new request is enqueued and its id is recorded under the URL. The returned
 * AdDownloadStatus tells the caller whether the finished case or the running case applied.
 */
package ad.request;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.seltenor.ads.Ad;
import com.seltenor.ads.annotation.AdDownloadStatus;
import com.seltenor.ads.config.Const;

import ad.storage.DownloadRecordStore;
import app.cache.proxy.AndroidUtils;

/**
 * 经系统 DownloadManager 下载安装包, 下载 id 记在 ad_download 中 (https 按 http 记)
 */
public class Downloader {

    public final Context context;
    public final DownloadManager downloadManager;

    public Downloader(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * @return AdDownloadStatus: 已下载完成的直接安装, 下载中的不再重复下载, 否则开始下载
     */
    public int download(String url) {
        DownloadRecordStore store = Ad.getInstance().getAdSave();
        long id = store.getDownloadId(url);
        // -1 means no id is recorded. A recorded id whose status is failed, unknown or gone from
        // DownloadManager (status then returns -1) falls through and is downloaded again.
        if (id != -1) {
            int status = status(id);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                AndroidUtils.installApk(AndroidUtils.getDownloadedFile(context, id));
                return AdDownloadStatus.DOWNLOAD_SUCCESSFUL;
            }
            if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING
                    || status == DownloadManager.STATUS_PAUSED) {
                return AdDownloadStatus.DOWNLOAD_RUNNING;
            }
        }
        // For example, ".../files/game.apk" keeps "game.apk", while ".../get?id=5" has "get" as
        // its last segment, so that file is named from the hex hash of the whole URL plus the
        // package suffix.
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(Const.APK_FILE_TYPE)) {
            name = Integer.toHexString(url.hashCode()) + Const.APK_FILE_TYPE;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setAllowedNetworkTypes(Ad.getInstance().getAdConfig().getNetworkType())
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        id = downloadManager.enqueue(request);
        // The key has every "https" in the URL replaced by "http", so an http address and an https
        // address share one record. apply writes it asynchronously.
        store.editor.putLong(url.replace("https", "http"), id).apply();
        return AdDownloadStatus.DOWNLOAD_RUNNING;
    }

    /**
     * Returns the COLUMN_STATUS of the id's row, or -1 when the query gives no cursor or no row.
     * The cursor is closed on both paths.
     */
    private int status(long id) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        try {
            return cursor != null && cursor.moveToFirst()
                    ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}

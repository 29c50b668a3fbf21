/*
 * Static helpers for the ad code: a video cache store and its directory, the current network kind
 * and the Wi-Fi MAC text. It also holds sp-to-pixel conversion, visibility setters that accept
 * null, and the pair that finds a finished DownloadManager file and hands it to the system
 * installer. Downloader calls getDownloadedFile and then installApk once a download reports
 * success.
 */
package app.cache.proxy;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.FileProvider;

import com.seltenor.ads.Ad;

import java.io.File;

import store.Store;

/**
 * 工具类: 视频缓存, 设备网络信息, 视图显隐, 下载的安装包
 */
public class AndroidUtils {

    /**
     * Builds a new Store on every call, so callers that want a single cache must keep the
     * instance.
     */
    public static Store createCache(Context context) {
        return new Store(context);
    }

    public static File getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // Prefers external cache storage and falls back to internal cache when it is unavailable.
        // The directory is not created here.
        return new File(dir != null ? dir : context.getCacheDir(), "video-cache");
    }

    /**
     * @return "wifi", "mobile" 或 "none"
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network that is not Wi-Fi, such as mobile data or ethernet, is reported as
        // "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getMacAddress2(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // Returns an empty string when the Wi-Fi service, the connection info or the address is
        // unavailable.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static int spToPx(Context context, float sp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 13sp at a scale of 1.5 gives 19.5 + 0.5 = 20.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void setVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void setInvisible(View view) {
        if (view != null) view.setVisibility(View.INVISIBLE);
    }

    public static void setGone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * 下载完成的文件, 没有时返回 null
     */
    public static File getDownloadedFile(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            // Only a row whose status is successful counts. A pending, failed or missing download
            // yields null, and the finally block closes the cursor.
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(
                    DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    return new File(Uri.parse(localUri).getPath());
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * 打开系统安装界面 (7.0 起经 FileProvider 给出 content:// 地址)
     */
    public static void installApk(File apk) {
        if (apk == null) {
            return;
        }
        // Uses the SDK's stored context rather than one from the caller. FLAG_ACTIVITY_NEW_TASK
        // lets startActivity work from a context that is not an activity.
        Context context = Ad.getInstance().getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with this
            // authority covers the file's directory. The read grant lets the installer open the
            // content URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".adfileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

/*
 * Looks up stored DownloadManager ids in the private "ad_download" preferences, keyed by URL with
 * https rewritten to http.
 */
package ad.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/***
 * 查看下载情况
 */

public class DownloadRecordStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public DownloadRecordStore(Context context) {

        preferences = context.getSharedPreferences("ad_download", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /***
     *
     * @return -1 表示没有下载过
     */
    public long getDownloadId(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        //https 统一按 http 查找
        url = url.replace("https", "http");
        return preferences.getLong(url, -1);
    }
}

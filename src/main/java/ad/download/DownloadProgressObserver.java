/*
 * Turns content-change notifications for one DownloadManager entry into a 0–100 progress value for
 * a listener. A caller must set downloadId, downloadManager and listener on the public fields
 * before changes arrive. onChange drops any URI that does not end with "/" plus the id, queries
 * the manager for that row, computes the percent and reports it while running, or reports 100 on
 * success.
 */
package ad.download;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import ad.log.AdLog;

public class DownloadProgressObserver extends ContentObserver {

    /**
     * Decimal download id kept as text. It is matched against the URI suffix and then parsed with
     * Long.parseLong, so a non-numeric id that matches throws there.
     */
    public String downloadId;

    public DownloadManager downloadManager;

    public ProgressListener listener;


    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public DownloadProgressObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (uri == null) {
            return;
        }
        String uriString = uri.toString();
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        if (TextUtils.isEmpty(downloadId)) {
            return;
        }
        // The leading slash keeps id 12 from matching a URI that ends in /112.
        if (!uriString.endsWith("/" + downloadId)) {
            return;
        }
        //下载进度
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(Long.parseLong(downloadId));
        Cursor cursor = downloadManager.query(query);
        try {
            // If the row is gone nothing is reported. Otherwise percent is downloaded/total*100
            // truncated, e.g. 512 of 2048 bytes gives 25, and an unknown total of 0 gives 0
            // instead of dividing by zero.
            if (cursor.moveToFirst()) {
                //比如consts.STATUS_RUNNING
                int statusid = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                //下载数
                long downloadbytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //总数
                long totalbytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //下载百分比
                int percent = totalbytes == 0 ? 0 : (int) (downloadbytes * 1.0D / totalbytes * 100.0D);
                if (AdLog.logEnabled) {
                    AdLog.logDebug("download percent:" + percent);
                }
                // Only running and successful rows notify the listener; pending, paused and failed
                // changes are only logged.
                switch (statusid) {
                    case DownloadManager.STATUS_RUNNING:
                        if (listener != null) {
                            listener.onProgress(percent);
                        }
                        //正在下载
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        if (listener != null) {
                            listener.onProgress(100);
                        }
                        //下载完成，把progress设成100
                        break;
                }
            }
        } finally {
            // Closing in finally releases the cursor even when a column read throws.
            cursor.close();
        }

    }

    /***
     * 下载进度回调，0 - 100
     */
    public interface ProgressListener {
        /**
         * Called with a value from 0 to 100.
         */
        public void onProgress(int percent);
    }
}

/*
 * Routes an ad click URL either to an in-app web page or to a download. URLs ending in "#page"
 * open AdWebActivity with the part before the marker. Any other URL registers a download-complete
 * receiver and creates a Downloader once, then returns the downloader's result. An empty URL, the
 * web-page path and any exception all return -100.
 */
package ad.request;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.seltenor.ads.Ad;
import com.seltenor.ads.receiver.CompleteReceiver;
import com.seltenor.ads.ui.AdWebActivity;

import ad.log.AdLog;

/***
 * 点击事件处理类
 */

public class AdClickHandler {

    public static AdClickHandler instance;

    public static AdClickHandler getInstance() {
        if (instance == null) {
            // The lock is Class.class, which is shared with any other code that synchronizes on
            // it.
            synchronized (Class.class) {
                if (instance == null) {
                    instance = new AdClickHandler();
                }
            }
        }
        return instance;
    }

    public Downloader downloader;
    public CompleteReceiver completeReceiver;

    public int handleUrl(String clickUrl) {
        try {
            if (TextUtils.isEmpty(clickUrl)) {
                return -100;
            }
            if (!clickUrl.endsWith("#page")) {
                // The receiver is registered on the SDK context only once and kept in this field.
                if (completeReceiver == null) {
                    completeReceiver = new CompleteReceiver();
                    //注册下载完成广播
                    Ad.getInstance().getContext().registerReceiver(completeReceiver
                            , new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }

                if (downloader == null) {
                    downloader = new Downloader(Ad.getInstance().getContext());
                }
                return downloader.download(clickUrl);
            } else {
                String url = clickUrl.split("#page")[0];
                AdWebActivity.startWebActivity(Ad.getInstance().getContext(), url);
            }
        } catch (Exception e) {
            if (AdLog.debugEnabled) {
                AdLog.logException("toJumpUrl", e);
            }
        }
        // The web-page path also ends here, so -100 alone does not mean failure.
        return -100;
    }
}

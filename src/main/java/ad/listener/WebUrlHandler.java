package ad.listener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.seltenor.ads.ui.AdWebActivity;
import com.seltenor.ads.ui.AdWebView;

import ad.log.AdLog;

import java.net.URISyntaxException;
import java.util.List;

public class WebUrlHandler implements AdWebView.Callback2 {

    public final AdWebActivity activity;

    public WebUrlHandler(AdWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {
        if (activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // The bar is reset to zero even when it was already hidden, so the next page starts from
        // an empty bar.
        activity.progressBar.setProgress(0);
    }

    @Override
    public boolean handleUrl(WebView webView, String url) {

        // A null or empty URL is reported as unhandled, so the WebView proceeds with its normal
        // loading.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (AdWebActivity.openSpecialScheme(activity, url)) {
            activity.finish();
            return true;
        }

        if (url.startsWith("intent://")) {
            try {
                if (!TextUtils.isEmpty(url) && url.startsWith("intent://")) {
                    activity.openIntent(url);
                }
            } catch (Throwable e) {
                // ignored
            }
            activity.finish();
            return true;
        }

        //微信支付
        if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                // ignored
            }
            activity.finish();
            return true;
        }

        // An Alipay link closes the activity only if openIntent succeeds; otherwise it falls
        // through to the generic resolution below.
        if (url.startsWith("alipays://")) {   //支付宝支付「alipays」
            if (activity.openIntent(url)) {
                activity.finish();
                return true;
            }
        }

        //处理其他应用scheme
        int size;
        // This counts the installed activities able to handle the parsed URI. An unparsable URI
        // counts as zero, so the openIntent attempt below is skipped.
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null) {
                size = list.size();
            } else {
                size = 0;
            }
        } catch (URISyntaxException e) {
            size = 0;
        }
        if (size > 0 && activity.openIntent(url)) {
            activity.finish();
            return true;
        }

        //拉起应用
        if (!url.startsWith("http") && !url.startsWith("https")) {
            // Any remaining non-http scheme goes to an ACTION_VIEW intent. If no app accepts it,
            // the exception is logged and the method returns false.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                activity.finish();
                return true;
            } catch (Exception e) {
                AdLog.logException("调起APP", e);
            }
        }
        // Plain http(s) links, and hand-offs that failed, are left for the WebView to load.
        return false;
    }

}

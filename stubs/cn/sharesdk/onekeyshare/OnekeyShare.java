// Stand-in for ShareSDK's OnekeyShare share sheet: show() opens the system share chooser with the
// title and text (plus the link when the text lacks it). The image set by setImageData is not
// passed on (that would need a file provider).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String platform;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Shares straight to this platform (e.g. "Wechat", "QQ"); the stand-in names it on the chooser. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setImageData(Bitmap imageData) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        if (context == null) {
            Log.w("OnekeyShare", "no context to share from: " + title);
            return;
        }
        String body = text == null ? "" : text;
        String link = url != null ? url : titleUrl;
        if (link != null && !body.contains(link)) {
            body = body.isEmpty() ? link : body + " " + link;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, platform != null ? platform : title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

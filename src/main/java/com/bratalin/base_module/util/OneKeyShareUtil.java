/*
 * Opens ShareSDK's one-key share for a single platform, pointing at the post's page on the server.
 * Each public method only supplies a platform name and hands off to show. show builds the link
 * from the shared base URL and the post id, and uses the title as both title and body text.
 */
package com.bratalin.base_module.util;

import android.content.Context;

import com.bratalin.sauceapp.http.RetrofitUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares a post's page to one platform through ShareSDK's one-key share.
 */
public class OneKeyShareUtil {

    public static void showShareWithWeChat(String title, String postId, Context context) {
        show("Wechat", title, postId, context);
    }

    public static void showShareWithWeChatMoment(String title, String postId, Context context) {
        show("WechatMoments", title, postId, context);
    }

    public static void showShareWithQZone(String title, String postId, Context context) {
        show("QZone", title, postId, context);
    }

    public static void showShareWithQQ(String title, String postId, Context context) {
        show("QQ", title, postId, context);
    }

    private static void show(String platform, String title, String postId, Context context) {
        // The same baseUrl() feeds Retrofit, which needs a trailing slash, so appending the path
        // directly gives base + "module/share?postId=42" for post 42.
        String url = RetrofitUtils.baseUrl() + "module/share?postId=" + postId;
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(title);
        oks.setUrl(url);
        oks.show(context);
    }
}

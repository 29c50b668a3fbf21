// Stand-in for ShareSDK's entry class: hands out the platform stand-ins by name.
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.tencent.qq.QQ;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        return null;
    }

    public static void setActivity(Activity activity) {
    }
}

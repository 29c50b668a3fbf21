/*
 * Holds the process-wide ad SDK state: the config, device info, context, download record store and
 * a lazily built video cache proxy. initialize must run first, because getSignature, newProxy and
 * the getters read the fields it fills, and getAdConfig throws until then. getSignature combines
 * config and device values into an MD5 request signature. getProxy builds one caching proxy on
 * first use and then reuses it. onDestroy unregisters the download-complete receiver that the
 * click handler holds. All callers share the same instance through getInstance.
 */
package com.seltenor.ads;

import ad.log.AdLog;
import app.cache.proxy.AndroidUtils;
import app.cache.proxy.CacheConfig;
import app.cache.proxy.ProxyServer;
import adsdk.core.impl.proxy.file.FileNameGenerator;
import adsdk.core.impl.proxy.file.LimitedSizeCache;
import headers.EmptyHeaderProvider;
import store.Store;
import ad.request.AdClickHandler;
import ad.storage.DownloadRecordStore;

import android.content.Context;

import com.seltenor.ads.config.AdConfig;
import com.seltenor.ads.config.DeviceInfo;
import com.seltenor.ads.receiver.CompleteReceiver;

import java.io.File;
import java.security.MessageDigest;

public class Ad {
    public CompleteReceiver receiver;
    public AdConfig adConfig;
    public DeviceInfo deviceInfo;
    public Context context;
    public DownloadRecordStore adSave;
    public ProxyServer proxy;
    /**
     * 获取前端签名
     */
    public String getSignature(int w, int h, String times) {
        // The builder is created once and then reused, so it is cleared below before each new
        // signature is built.
        if (sbSignature == null) {
            sbSignature = new StringBuilder();
        }
        sbSignature.delete(0,sbSignature.length());
        // The parameter order and the trailing secret are the signed text. For example,
        // posId=p&thumbWidth=100&...&secret=s is hashed as one UTF-8 string.
        sbSignature.append("posId=").append(adConfig.getPosId())
                .append("&")
                .append("thumbWidth=").append(w)
                .append("&")
                .append("thumbHeight=").append(h)
                .append("&")
                .append("platform=").append(deviceInfo.getPlatform())
                .append("&")
                .append("device=").append(deviceInfo.getPhoneIMEI())
                .append("&")
                .append("timestamp=").append(times)
                .append("&")
                .append("secret=").append(adConfig.getSecret());

        String signText = sbSignature.toString();
        String result = "";

        try {


            //获取一个MD5的加密算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            //获得待加密数据的Byte数组
            byte[] digest = md.digest(signText.getBytes("UTF-8"));

            StringBuilder hexString = new StringBuilder(digest.length * 2);
            // Each digest byte is signed in Java. Masking with 0xff maps -1 to 255, which prints
            // as "ff". Values below 16 get a leading zero, so 5 prints as "05" and the hex string
            // is always twice the digest length.
            for (int b : digest) {
                b &= 0xff;
                if (b < 0x10) hexString.append("0");
                hexString.append(Integer.toHexString(b));
            }

            // If hashing throws, result stays as the empty string, and that empty string is
            // returned as the signature.
            result = hexString.toString();

        } catch (Exception e) {
        }

        if (AdLog.logEnabled) {
            // 日志中不输出密钥
            String secretValue = String.valueOf(adConfig.getSecret());
            // The secret is the last field, so its length is cut off the end. String.valueOf turns
            // a null secret into "null", which matches the "null" that append wrote, so the four
            // characters are still removed.
            AdLog.logDebug("<<<--:" + signText.substring(0, signText.length() - secretValue.length()));
            AdLog.logDebug("\n");
            AdLog.logDebug("-->>>:" + result);
        }



        return result;
    }
    public StringBuilder sbSignature;




    /**
     * 初始化 广告sdk
     *
     * @param config 配置类
     */
    public void initialize(AdConfig config) {

        // The config is assigned before the null check, so passing null stores null and then
        // throws.
        adConfig = config;

        if (AdLog.debugEnabled) {
            AdLog.logDebug("初始化");
        }

        if (adConfig == null) {
            throw new NullPointerException("adConfig 为空 请先初始化 initialize");
        }

        context = adConfig.getContext();

        // DeviceInfo is created only once and survives later initialize calls, while adSave is
        // rebuilt on every call.
        if(deviceInfo  == null){
            deviceInfo = new DeviceInfo(adConfig.getContext());
        }



        adSave = new DownloadRecordStore(context);


    }

    /**
     * 获得广告配置 未初始化时抛出异常
     */
    public AdConfig getAdConfig() {
        if (adConfig == null) {
            throw new NullPointerException("adConfig 为空 请先初始化 initialize");
        }
        return adConfig;

    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Context getContext() {
        return context;
    }

    public DownloadRecordStore getAdSave() {
        return adSave;
    }



    //注销下载完成广播接收器
    public void onDestroy() {
        AdClickHandler handler = AdClickHandler.getInstance();
        CompleteReceiver r = handler.completeReceiver;
        // The field is cleared after unregistering, so a second onDestroy does nothing.
        if (r != null) {
            getInstance().getContext().unregisterReceiver(r);
            handler.completeReceiver = null;
        }
    }


    // Ad 单例持有类
    public static class InstanceHolder {
        /**
         * The holder class is loaded only on first access, so the Ad is created lazily.
         * getInstance always hands out this same object.
         */
        public static Ad instance = new Ad();
    }

    // 单例对象
    public static Ad ad;

    public static Ad getInstance() {

        if (ad == null) {
            synchronized (Ad.class) {
                if (ad == null) {
                    ad = InstanceHolder.instance;
                }
            }
        }

        return ad;
    }


    public Ad() {

    }




    /**
     * This needs initialize first, because getContext is null until then.
     */
    private ProxyServer newProxy() {
        Context context = getContext();
        Store store = AndroidUtils.createCache(context);
        AndroidUtils.getDiskCacheDir(context);
        // Cached video files go under the external cache directory in "video-cache". They are
        // capped at 512 * 1024 * 1024 = 536,870,912 bytes.
        return new ProxyServer(new CacheConfig(new File(context.getExternalCacheDir(), "video-cache"),
                new FileNameGenerator(),
                new LimitedSizeCache(512 * 1024 *  1024),

                store,
                new EmptyHeaderProvider())

        );
    }

    public ProxyServer getProxy() {
        // The proxy is created on the first call only, and later calls return the same server.
        if(proxy == null){
            proxy = newProxy();
        }
        return proxy;
    }
}

/*
 * Gathers device data for ad requests. Screen metrics are read once in the constructor. A fallback
 * device id is a random UUID kept in the "ad_seltenor_config" preferences. The lookups for IMEI,
 * user agent, carrier, network, MAC and IP read the system services on each call. Most of these
 * catch exceptions and return a fallback string instead of throwing. getPhoneIMEI falls back to
 * the stored UUID whenever the permission, service or value is missing.
 */
package com.seltenor.ads.config;

import app.cache.proxy.AndroidUtils;
import ad.log.AdLog;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * These are final values captured at construction, so they are not updated if the display
     * later changes.
     */
    public final int screenWidth;
    public final int screenHeight;


    public final float screenDensity;

    /**
     * The value 2 is sent as platform=2 in the signature text.
     */
    public short platform = 2;

    public Context context;

    public DeviceInfo(Context context) {
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.screenDensity = displayMetrics.density;
        // This must come before the next line, because getDefaultDeviceId reads mSPf.
        mSPf = context.getSharedPreferences("ad_seltenor_config", Context.MODE_PRIVATE);
        // The return value is discarded. The call ensures a UUID is generated and saved as soon as
        // the object exists.
        getDefaultDeviceId();
    }

    public short getPlatform() {
        return platform;
    }


    /**
     * 屏幕密度
     */
    public float getScreenDensity() {
        return screenDensity;
    }

    /**
     * 屏幕高度
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 屏幕宽度
     */
    public int getScreenWidth() {
        return screenWidth;
    }




    /**
     * 获取手机IMEI号，需要获取读取手机状态权限
     */
    public String getPhoneIMEI() {


        try {

            // Without READ_PHONE_STATE the method returns the stored UUID, so callers always get a
            // non-empty id.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //未获得READ_PHONE_STATE权限
                return getDefaultDeviceId();
            } else {
                //已获得READ_PHONE_STATE权限

                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                if (tm == null) {
                    //未获取到系统服务TelephonyManager
                    return getDefaultDeviceId();
                } else {
                    //获得系统服务TelephonyManager
                    String phoneIMEI = tm.getDeviceId();
                    //IMEI码
                    if (TextUtils.isEmpty(phoneIMEI)) {
                        return getDefaultDeviceId();
                    }
                    return phoneIMEI;
                }
            }


        } catch (Exception e) {
            // Any exception, such as a security failure from getDeviceId, also falls back to the
            // UUID.
            e.printStackTrace();
            return getDefaultDeviceId();
        }

    }

    /**
     * Web浏览器标识的Useragent
     */
    public String ua;

    public String getUserAgent() {
        try {

            // A non-empty user agent is cached. A failure returns "" without caching, so the next
            // call tries again.
            if (!TextUtils.isEmpty(ua)) {
                return ua;
            }
            // A throwaway WebView is built only to read its default user agent, then it is
            // destroyed.
            WebView webview = new WebView(context);
            ua = webview.getSettings().getUserAgentString();
            webview.destroy();
            return ua;
        } catch (Exception e) {
            AdLog.logException("获取UserAgent", e);
            return "";
        }
    }

    public SharedPreferences mSPf;
    public String defaultDeviceId;

    /**
     * The lookup order is the in-memory field, then the "deviceId" preference, then a fresh random
     * UUID. apply writes that UUID without blocking, and it persists across restarts.
     */
    private String getDefaultDeviceId() {

        if (!TextUtils.isEmpty(defaultDeviceId)) {
            return defaultDeviceId;
        }

        defaultDeviceId = mSPf.getString("deviceId", "");


        if (TextUtils.isEmpty(defaultDeviceId)) {

            UUID uuid = UUID.randomUUID();

            defaultDeviceId = uuid.toString();

            mSPf.edit().putString("deviceId", defaultDeviceId).apply();
        }

        return defaultDeviceId;
    }

    /**
     * 厂商商标
     *
     * @return 例如,HUAWEI VENDOR
     */
    public String getClientVendor() {
        return Build.MANUFACTURER;
    }

    /**
     * 客户端模型型号 端模型型号
     *
     * @return 例如,m2
     */
    public String getClientModel() {
        return Build.MODEL;
    }

    /**
     * 客户端操作系统版本 操作系统版本
     *
     * @return 系统版本号
     */
    public String getClientOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * SDK版本号
     *
     * @return 如3
     */
    public int getVersion() {

        return 3;
    }


    /**
     * 获取运营商名称
     */
    public String getNetIsp() {
        try {


            // A missing permission gives an empty string, which differs from the no-SIM text
            // returned on a null IMSI.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }


            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // A null service throws here, and the catch then leads to the no-SIM text at the end.
            String imsi = telephonyManager.getSubscriberId();

            if (AdLog.debugEnabled) {
                AdLog.logDebug("运营商代码:" + imsi);
            }

            // A null IMSI gives the no-SIM text. A non-null IMSI with an unlisted prefix gives "".
            if (imsi != null) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {

                    return "中国移动";
                } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {

                    return "中国联通";
                } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {

                    return "中国电信";
                }

            } else {

                return "没有获取到sim卡信息";
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "没有获取到sim卡信息";
    }

    /**
     * 获取当前网络状态
     */
    public String getNetStatus() {
        try {
            // Any failure in the helper turns into an empty string.
            return AndroidUtils.getNetworkType(context);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 获取mac地址
     */
    public String getMac() {
        try {
            return AndroidUtils.getMacAddress2(context);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取本机IP地址
     */
    public String getIpAddress() {


        String ipaddress = "";
        try {
            WifiManager manager = context != null ? (WifiManager) context
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE) : null;
            // 判断是否获取到WifiManager
            if (manager != null) {
                WifiInfo wifiinfo = manager.getConnectionInfo();
                // Bytes are printed lowest first. For example, the int 0x04030201 becomes byte
                // values 1, 2, 3 and 4 joined by dots in that order. When there is no connection,
                // an ip of 0 prints four zeros, which is not empty, so the fallback below is
                // skipped.
                int ip = wifiinfo.getIpAddress();
                ipaddress = ((ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                        + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF));

            }
        } catch (Exception e) {
        }

        // The fixed default is used only when no WifiManager was found or an exception occurred.
        if (TextUtils.isEmpty(ipaddress)) {
            ipaddress = "192.168.0.14";
        }

        return ipaddress;
    }
}

/*
 * String constants for the downloaded file suffix, ad kind keys, URL scheme names and the
 * page-jump marker, all compile-time values inlined where used.
 */
package com.seltenor.ads.config;

public class Const {
    /**
     * 下载文件类型
     */
    public final static String APK_FILE_TYPE = ".apk";
    /**
     * 普通广告
     */
    public final static String NORMAL_AD = "normal_ad";

    /**
     * 插屏广告
     */
    public final static String INSERT_AD = "insert_ad";

    /**
     * 顶部下拉广告
     */
    public final static String BANNER_AD = "banner_ad";

    /**
     * websocket下拉广告
     */
    public final static String MSG_AD = "msg_ad";


    public final static String HTTP = "http";
    public final static String HTTPS = "https";

    /**
     * 跳转网页游览类型
     */
    public final static String URL_WEB_TYPE = "#page";


}

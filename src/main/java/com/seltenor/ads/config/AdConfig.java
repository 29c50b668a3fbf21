/*
 * Carries the SDK settings: client and OS type, position id, secret, allowed download network and
 * the optional web settings. It is created through Builder. build passes the context, position id
 * and debug options to the private constructor, which also configures AdLog for the whole process.
 * The remaining fields are then copied through setters. Ad.initialize stores the result, and
 * getSignature later reads posId and secret from it.
 */
package com.seltenor.ads.config;

import ad.log.AdLog;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.seltenor.ads.annotation.AdDownloadNetworkType;
import com.seltenor.ads.annotation.ClientOSType;
import com.seltenor.ads.annotation.ClientType;

/**
 * Ad 配置信息
 */
public class AdConfig {

    /**
     * Each build reconfigures the global logger, so the last config built decides the debug state.
     */
    private AdConfig(Application context, String posId, boolean openDebug, String debugTag) {
        this.context = context;
        this.posId = posId;
        AdLog.configure(openDebug, debugTag);

        if (AdLog.debugEnabled) {
            // An empty or null posId is logged as a placeholder message rather than skipped.
            AdLog.logDebug(TextUtils.isEmpty(posId) ? "posId为空" : posId);
            AdLog.logDebug(openDebug ? "开启调试" + "模式" : "关闭调试" + "模式");

        }
    }

    //默认为手机客户端
    public short clientType = ClientType.MOBILE;

    public short clientOsType = ClientOSType.ANDROID;

    //广告零售商组件唯一标识
    public String posId;

    //加密密钥
    public String secret;

    //默认下载建议是任意状态
    public int networkType = AdDownloadNetworkType.MOBILE_AND_WIFI;

    public Application context;



    /**
     * The getters widen the stored short to int.
     */
    public int getClientType() {
        return clientType;
    }

    public int getClientOsType() {
        return clientOsType;
    }

    public String getPosId() {
        return posId;
    }

    public String getSecret() {
        return secret;
    }

    public int getNetworkType() {
        return networkType;
    }

    public Context getContext() {
        return context;
    }


    public void setClientType(short clientType) {
        this.clientType = clientType;
    }

    public void setClientOsType(short clientOsType) {
        this.clientOsType = clientOsType;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * This stays null unless the builder was given a WebConfig.
     */
    public WebConfig webConfig;

    public WebConfig getWebConfig() {
        return webConfig;
    }

    public void setWebConfig(WebConfig webConfig) {
        this.webConfig = webConfig;
    }

    /**
     * Builder performs no checks. A null posId, secret or context is stored as given, and a null
     * secret later appears as "null" in the signature text.
     */
    public static class Builder {
        public short clientType = ClientType.MOBILE;
        public short clientOsType = ClientOSType.ANDROID;
        public String posId;
        public String secret;
        public int networkType = AdDownloadNetworkType.MOBILE_AND_WIFI;
        public Application context;

        public boolean isOpenDebug;
        public String debugTag;
        public WebConfig webConfig;


        public Builder setWebConfig(WebConfig webConfig) {
            this.webConfig = webConfig;
            return this;
        }

        /**
         * 必须项目 广告零售商组件唯一标识 必须
         */
        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        /**
         * 必须项目 广告零售商密钥 必须
         */
        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        /**
         * 开启日志
         */
        public Builder setOpenDebug(boolean openDebug) {
            isOpenDebug = openDebug;
            return this;
        }

        /**
         * 设置日志标签标签
         */
        public Builder setDebugTag(String debugTag) {
            this.debugTag = debugTag;
            return this;
        }

        /**
         * 客户端类型分类 因为是安卓客户端 默认为0手机
         * <p>
         * ClientType.MOBILE 默认为手机客户端 0
         * <p>
         * ClientType.PAD 平板
         */
        public Builder setClientType(@ClientType int clientType) {
            // The cast keeps the annotation values 0 and 1 unchanged, so
            // setClientType(ClientType.PAD) stores (short) 1.
            this.clientType = (short) clientType;
            return this;
        }

        /**
         * 必须项目 客户端操作系统类型 因为是Android开发
         * <p>
         * 默认为Android系统类型
         * <p>
         * ClientOSType.ANDROID
         * <p>
         * ClientOSType.IOS
         */
        public Builder setClientOsType(@ClientOSType int clientOsType) {
            this.clientOsType = (short) clientOsType;
            return this;
        }

        /**
         * 下载网络判断条件类型
         * <p>
         * 默认为wifi以及移动网络
         * <p>
         * AdDownloadNetworkType.WIFI
         * <p>
         * AdDownloadNetworkType.MOBILE_AND_WIFI
         * <p>
         * AdDownloadNetworkType.MOBILE
         */
        public Builder setNetworkType(@AdDownloadNetworkType int networkType) {
            // The values act as bits. MOBILE_AND_WIFI is 3, which equals MOBILE 1 combined with
            // WIFI 2.
            this.networkType = networkType;
            return this;
        }

        /**
         * 必须项目 当前应用 Application
         */
        public Builder setContext(Application application) {
            context = application;
            return this;
        }


        /**
         * 创建ad 初始化配置
         */
        public AdConfig build() {

            // The constructor runs first so that logging is configured before the other fields are
            // copied.
            AdConfig config = new AdConfig(context, posId, isOpenDebug, debugTag);
            config.setClientType(clientType);
            config.setClientOsType(clientOsType);
            config.setSecret(secret);
            config.setWebConfig(webConfig);
            config.setNetworkType(networkType);
            return config;
        }


    }


}

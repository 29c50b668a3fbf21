/*
 * Options for the in-app web page: whether the default header shows, a custom header view, and a
 * progress drawable. Instances come only from Builder, since the constructor is private. build
 * copies all three builder fields in one step.
 */
package com.seltenor.ads.config;

import android.graphics.drawable.Drawable;

import com.seltenor.ads.listener.out.ViewHeaderIm;

/**
 * 网页调用配置类
 */
public class WebConfig {

    /**
     * The field defaults to true, but Builder.hasDefaultHeader defaults to false and build always
     * copies it. A built config is therefore false unless setHasDefaultHeader(true) was called.
     */
    public boolean hasDefaultHeader = true;
    public ViewHeaderIm header;
    public Drawable progressDrawable;

    private WebConfig() {
    }


    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    /**
     * 顶部布局
     */
    public ViewHeaderIm getHeader() {

        return header;
    }

    /**
     * 是否拥有默认顶部布局
     */
    public boolean isHasDefaultHeader() {
        return hasDefaultHeader;
    }

    public void setHasDefaultHeader(boolean hasDefaultHeader) {
        this.hasDefaultHeader = hasDefaultHeader;
    }

    public void setHeader(ViewHeaderIm header) {
        this.header = header;
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        this.progressDrawable = progressDrawable;
    }

    public static class Builder {
        public boolean hasDefaultHeader;
        public ViewHeaderIm header;
        public Drawable progressDrawable;

        /**
         * 是否拥有默认顶部布局
         */
        public Builder setHasDefaultHeader(boolean hasDefaultHeader) {
            this.hasDefaultHeader = hasDefaultHeader;
            return this;
        }

        /**
         * 顶部布局
         */
        public Builder setHeader(ViewHeaderIm header) {
            this.header = header;
            return this;
        }

        /**
         * webView 进度条 LayerDrawable
         */
        public Builder setProgressDrawable(Drawable progressDrawable) {
            this.progressDrawable = progressDrawable;
            return this;
        }

        public WebConfig build() {
            // The header and drawable may be null here when the builder was never given them.
            WebConfig config = new WebConfig();
            config.setHasDefaultHeader(hasDefaultHeader);
            config.setHeader(header);
            config.setProgressDrawable(progressDrawable);
            return config;
        }
    }
}

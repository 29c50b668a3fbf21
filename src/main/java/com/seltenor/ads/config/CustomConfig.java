/*
 * Internal UI options: whether the default close button shows and an optional custom floating ad
 * view. The constructor is private, so instances come only from Builder.buid, which copies both
 * builder values across.
 */
package com.seltenor.ads.config;

import com.seltenor.ads.listener.out.CustomAdFloatViewIm;

/**
 * Ad 内部自定义配置类
 */
public class CustomConfig {

    public boolean isShowDefaultCloseView;
    public CustomAdFloatViewIm adFloatView;

    private CustomConfig() {
    }

    public CustomAdFloatViewIm getAdFloatView() {
        return adFloatView;
    }

    public void setAdFloatView(CustomAdFloatViewIm adFloatView) {
        this.adFloatView = adFloatView;
    }

    public boolean isShowDefaultCloseView() {
        return isShowDefaultCloseView;
    }

    public void setShowDefaultCloseView(boolean showDefaultCloseView) {
        isShowDefaultCloseView = showDefaultCloseView;
    }

    public static class Builder {

        /**
         * The builder defaults to true, while the CustomConfig field itself defaults to false. A
         * built config therefore shows the button unless this is turned off.
         */
        public boolean isShowDefaultCloseView = true;
        public CustomAdFloatViewIm adFloatView;

        /**
         * 是否显示默认的关闭按钮
         */
        public void setShowDefaultCloseView(boolean showDefaultCloseView) {
            // This setter returns void, so a builder chain has to stop here and continue on a new
            // statement.
            isShowDefaultCloseView = showDefaultCloseView;
        }

        /**
         * 自定义广告悬浮窗
         */
        public Builder setAdFloatView(CustomAdFloatViewIm adFloatView) {
            this.adFloatView = adFloatView;
            return this;
        }

        /**
         * 创建自定义配置类 用于Ad 内部
         */
        public CustomConfig buid() {
            CustomConfig config = new CustomConfig();
            config.setAdFloatView(adFloatView);
            config.setShowDefaultCloseView(isShowDefaultCloseView);
            return config;
        }

    }


}

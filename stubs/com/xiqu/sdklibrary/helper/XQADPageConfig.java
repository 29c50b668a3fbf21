// Stand-in for the xiqu ad-wall SDK's page settings (see XQADPage).
package com.xiqu.sdklibrary.helper;

public class XQADPageConfig {
    final String appId;
    final String title;

    private XQADPageConfig(Builder b) {
        appId = b.appId;
        title = b.actionBarTitle;
    }

    public static class Builder {
        private final String appId;
        private String actionBarTitle;

        public Builder(String appId) {
            this.appId = appId;
        }

        /**
         * Each setter but actionBarTitle ignores its argument here, where the SDK's builder keeps
         * it for the ad page.
         */
        public Builder pageType(int pageType) {
            return this;
        }

        public Builder actionBarBgColor(String color) {
            return this;
        }

        public Builder actionBarBackImageRes(int resId) {
            return this;
        }

        public Builder actionBarTitle(String title) {
            actionBarTitle = title;
            return this;
        }

        public Builder actionBarTitleColor(String color) {
            return this;
        }

        public Builder msaOAID(String oaid) {
            return this;
        }

        public Builder advertID(String advertId) {
            return this;
        }

        public XQADPageConfig build() {
            return new XQADPageConfig(this);
        }
    }
}

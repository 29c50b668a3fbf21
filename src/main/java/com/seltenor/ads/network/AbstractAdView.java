/*
 * Base view for ads. Subclasses build their layout and listeners; requestNetwork fetches an ad and
 * keeps it in msgObj; clickAd reports a click and then opens a page or passes on download details.
 * reportSender links the two: clickAd reports through the sender made by the last request.
 */
package com.seltenor.ads.network;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seltenor.ads.Ad;

import ad.request.AdClickHandler;
import ad.request.AdListener2;
import ad.request.ReportSender;
import adcallback.AdResponseHandler;
import addata.ExtendedAdData;

/**
 * 广告视图基类: 请求广告, 保存当前广告 msgObj, 处理点击 (网页或下载)
 */
public abstract class AbstractAdView extends FrameLayout implements AdListener2 {

    public Context context;
    public ExtendedAdData msgObj;
    public ReportSender reportSender;

    public AbstractAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // These three run inside this constructor, before a subclass's own field initialisers, so
        // a subclass cannot rely on its initialised fields inside them.
        initView();
        initParams();
        addViewListener();
    }

    public abstract void initParams();

    public abstract void initView();

    public abstract void addViewListener();

    /**
     * 请求广告; 收到的广告成为 msgObj, 显示后发送展示上报
     */
    public void requestNetwork(int wPix, int hPix, int adType) {
        // The final local keeps the callback reporting through the sender that made this request,
        // even if a later call replaces reportSender.
        final ReportSender sender = reportSender = createAdRequest(reportSender, wPix, hPix, adType);
        sender.request(new AdResponseHandler(this) {
            @Override
            public void onAd(ExtendedAdData data) {
                // msgObj is set before super.onAd, so anything reached from there already sees the
                // new ad.
                msgObj = data;
                super.onAd(data);
                sender.reportShow(data);
            }
        });
    }

    /**
     * 点击广告: 点击上报, 然后打开网页 (#page) 或下载安装包
     */
    public void clickAd(ExtendedAdData data) {
        if (data == null) {
            return;
        }
        if (reportSender != null) {
            reportSender.reportClick(data);
        }
        onAdClicked();
        String url = data.getGotourl();
        // handleUrl runs for every url, page urls included. A #page url then only triggers
        // onClickGotoUrlPage. For other urls, a status of -100 skips the download callbacks.
        int status = AdClickHandler.getInstance().handleUrl(url);
        if (url.endsWith("#page")) {
            onClickGotoUrlPage();
        } else if (status != -100) {
            onDownloadId(Ad.getInstance().getAdSave().getDownloadId(url));
            onDownloadStatus(status);
        }
    }

    /**
     * 关闭广告时调用; 已开始的下载继续, 此处无需处理
     */
    public void checkClickAd() {
    }

    public void onClickGotoUrlPage() {
    }

    public void onDownloadId(Long id) {
    }
}

package ad.request;

import addata.ExtendedAdData;

public interface AdListener2 {

    /***
     * 广告 加载完毕
     */
    public void onAdLoadOver();


    public void onAdShow();
    /**
     * 创建广告请求
     * @param sender
     * @return
     */
    public ReportSender createAdRequest(ReportSender sender,int wPix,int hPix,int adType);

    /***
     * 解析出需要刷新UI等信息回调
     * @param extendedAdData
     */
    public void onRefreshAdMsg(ExtendedAdData extendedAdData);

    /**
     * 广告加载失败回调
     * @param error
     */
    public void onAdFailed(String error);

    /***
     * 广告点击回调
     */
    public void onAdClicked();


    /***
     * 下载回调
     * @param percent 具体进度
     */
    public void onDownloadStatus(int percent);
}

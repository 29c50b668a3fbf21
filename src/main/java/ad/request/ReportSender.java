/*
 * Builds ad requests and fires impression and click pings. request picks the AdApiClient endpoint
 * from the ad type and passes the size, the current time and whether usePay counts the type as
 * paid per click. The handler receives the answer. reportShow and reportClick take the report URL
 * lists of a loaded ad and enqueue each URL without waiting for the others.
 */
package ad.request;

import com.seltenor.ads.annotation.AdRequestType;

import java.util.List;

import ad.log.AdLog;
import ad.request.api.AdService;
import adcallback.AdResponseHandler;
import addata.ExtendedAdData;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 按广告类型发出广告请求 (CPC 类型按点击付费), 并发送展示与点击上报
 */
public class ReportSender {

    public final int width;
    public final int height;
    public final int adType;

    public ReportSender(int width, int height, int adType) {
        this.width = width;
        this.height = height;
        this.adType = adType;
    }

    /**
     * True only for the four CPC type constants listed. Every other type requests the unpaid
     * variant.
     */
    public boolean usePay() {
        return adType == AdRequestType.NORMAL_CPC_AD_TYPE || adType == AdRequestType.INSERT_CPC_AD_TYPE
                || adType == AdRequestType.MSG_CPC_AD_TYPE || adType == AdRequestType.VIDEO_AD_CPC;
    }

    public Call<ResponseBody> request(AdResponseHandler handler) {
        AdApiClient client = AdApiClient.getInstance();
        long timestamp = System.currentTimeMillis();
        switch (adType) {
            case AdRequestType.NORMAL_AD_TYPE:
            case AdRequestType.NORMAL_CPC_AD_TYPE:
                return client.requestSplash(usePay(), width, height, timestamp, handler);
            case AdRequestType.INSERT_AD_TYPE:
            case AdRequestType.INSERT_CPC_AD_TYPE:
                return client.requestInterstitial(usePay(), width, height, timestamp, handler);
            case AdRequestType.BANNER_AD_TYPE:
                return client.requestBanner(usePay(), width, height, timestamp, handler);
            // Any type not matched above, including an unknown value, goes to the feed endpoint.
            default:
                // Msg 与视频广告
                return client.requestFeed(usePay(), width, height, timestamp, handler);
        }
    }

    public void reportShow(ExtendedAdData data) {
        send(data.showReport);
    }

    public void reportClick(ExtendedAdData data) {
        send(data.clickReport);
    }

    /**
     * All URLs of one call share one timestamp, which replaces each "_TIMESTAMP_" marker. An empty
     * list sends nothing.
     */
    private void send(List<String> urls) {
        AdService service = AdApiClient.getInstance().retrofit.create(AdService.class);
        String timestamp = String.valueOf(System.currentTimeMillis());
        for (String url : urls) {
            service.fetchUrl(url.replace("_TIMESTAMP_", timestamp)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The body is closed unread so the connection is released. The result itself
                    // is not used.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed report is only logged and is never retried.
                    AdLog.logException("上报失败", t);
                }
            });
        }
    }
}

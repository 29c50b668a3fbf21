/*
 * Builds ad-request parameters from the SDK's config and device info and sends them as
 * form-encoded POSTs through one shared Retrofit client. Each request method calls buildParams,
 * picks a paid or unpaid AdService endpoint, enqueues the call on the given AdResponseHandler and
 * returns the Call so the caller can cancel it. When the params or the handler are null it logs
 * and returns null without any network work. A network interceptor logs every outgoing request
 * when logging is enabled.
 */
package ad.request;

import com.seltenor.ads.Ad;
import com.seltenor.ads.config.AdConfig;
import com.seltenor.ads.config.DeviceInfo;

import java.io.IOException;
import java.util.HashMap;

import adcallback.AdResponseHandler;
import ad.log.AdLog;
import ad.request.api.AdService;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AdApiClient {

    /**
     * Built once in the constructor, with the base URL that AdService paths resolve against.
     */
    public final Retrofit retrofit;

    public static AdApiClient instance = null;

    /**
     * The value really comes from InstanceHolder; the check and lock only copy that reference into
     * the instance field.
     */
    public static AdApiClient getInstance() {
        if (instance == null) {
            synchronized (AdApiClient.class) {
                if (instance == null) {
                    instance = InstanceHolder.INSTANCE;
                }
            }
        }
        return instance;
    }


    /**
     * INSTANCE is created when this holder is first touched, and JVM class initialization makes
     * that happen once.
     */
    public static class InstanceHolder {
        public static AdApiClient INSTANCE = new AdApiClient();
    }

    /**
     * Being public, the constructor also lets callers build separate clients, each with its own
     * OkHttpClient.
     */
    public AdApiClient() {
        retrofit = new Retrofit.Builder()
                .client(new OkHttpClient().newBuilder().
                        addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                // As a network interceptor it sees the request as it goes on the
                                // wire, and it logs at error level.
                                if (AdLog.logEnabled) {
                                    AdLog.logError(request.toString());
                                }
                                return chain.proceed(request);
                            }
                        }).build())
                .baseUrl(com.bratalin.sauceapp.http.RetrofitUtils.baseUrl())
                .build();
    }


    //资讯流
    public Call<ResponseBody> requestFeed(boolean usePay, int wPix, int hPix, long timestamp, AdResponseHandler adResponseHandler) {
        // buildParams returns null on any exception, so a null here means the parameters could not
        // be read.
        HashMap<String, String> params = buildParams(wPix, hPix, timestamp);
        if (params != null && adResponseHandler != null) {


            // Feed keeps one endpoint and chooses billing through fields instead: cpc with 117
            // when paid, cpm with 109 otherwise.
            if (usePay) {
                params.put("plantype", "cpc");
                params.put("adstype", "117");
            } else {
                params.put("plantype", "cpm");
                params.put("adstype", "109");
            }

            // enqueue runs the request asynchronously and delivers the result to the handler.
            Call<ResponseBody> call = retrofit.create(AdService.class).postAdList(params);
            call.enqueue(adResponseHandler);
            return call;
        } else {
            if (AdLog.debugEnabled) {
                AdLog.logError("参数配置失败或者NetworkHandler位空,无法请求网络");
            }
        }
        return null;
    }

    // 插屏广告
    public Call<ResponseBody> requestInterstitial(boolean usePay, int wPix, int hPix, long timestamp, AdResponseHandler adResponseHandler) {

        HashMap<String, String> params = buildParams(wPix, hPix, timestamp);
        if (params != null && adResponseHandler != null) {
            Call<ResponseBody> call;
            // Paid requests go to the CPC endpoint; the same split is used for banner and splash.
            if (usePay) {
                call = retrofit.create(AdService.class)
                        .postInterstitialCpcRequest(params);
            } else {
                call = retrofit.create(AdService.class)
                        .postInterstitialRequest(params);

            }
            call.enqueue(adResponseHandler);
            return call;
        } else {
            if (AdLog.debugEnabled) {
                AdLog.logError("参数配置失败或者NetworkHandler位空,无法请求网络");
            }
        }
        return null;

    }

    /**
     * Same flow as requestInterstitial, with the banner endpoints.
     */
    public Call<ResponseBody> requestBanner(boolean usePay, int wPix, int hPix, long timestamp, AdResponseHandler adResponseHandler) {
        HashMap<String, String> params = buildParams(wPix, hPix, timestamp);
        if (params != null && adResponseHandler != null) {
            Call<ResponseBody> call;
            if (usePay) {
                call = retrofit.create(AdService.class)
                        .postBannerCpcRequest(params);
            } else {
                call = retrofit.create(AdService.class)
                        .postBannerRequest(params);
            }
            call.enqueue(adResponseHandler);
            return call;
        } else {
            if (AdLog.debugEnabled) {
                AdLog.logError("参数配置失败或者NetworkHandler位空,无法请求网络");
            }
        }
        return null;
    }

    /**
     * Same flow as requestInterstitial, with the splash endpoints.
     */
    public Call<ResponseBody> requestSplash(boolean usePay, int wPix, int hPix, long timestamp, AdResponseHandler adResponseHandler) {
        HashMap<String, String> params = buildParams(wPix, hPix, timestamp);
        if (params != null && adResponseHandler != null) {
            Call<ResponseBody> call;
            if (usePay) {
                call = retrofit.create(AdService.class)
                        .postSplashCpcRequest(params);
            } else {
                call = retrofit.create(AdService.class)
                        .postSplashRequest(params);
            }
            call.enqueue(adResponseHandler);
            return call;
        } else {
            if (AdLog.debugEnabled) {
                AdLog.logError("参数配置失败或者NetworkHandler位空,无法请求网络");
            }
        }
        return null;
    }

    /**
     * Every value must be a String for form encoding; appending "" turns numbers into text, and a
     * null getter result becomes "null".
     */
    public final HashMap<String, String> buildParams(int wPix, int hPix, long timestamp) {
        try {
            AdConfig adConfig = Ad.getInstance().getAdConfig();
            DeviceInfo deviceInfo = Ad.getInstance().getDeviceInfo();
            HashMap<String, String> params = new HashMap<>(24);
            params.put("posId", adConfig.getPosId());
            params.put("thumbWidth", String.valueOf(wPix));
            params.put("thumbHeight", String.valueOf(hPix));
            // The same timestamp string is passed to getSignature below, so the signature and this
            // field agree.
            params.put("timestamp", String.valueOf(timestamp));
            params.put("platform", deviceInfo.getPlatform() + "");
            params.put("device", deviceInfo.getPhoneIMEI() + "");//deviceId
            params.put("version", deviceInfo.getVersion() + "");
            params.put("clientType", adConfig.getClientType() + "");
            params.put("clientOsType", adConfig.getClientOsType() + "");
            params.put("ip", deviceInfo.getIpAddress());
            params.put("clientOsVersion", deviceInfo.getClientOsVersion());
            params.put("ua", deviceInfo.getUserAgent());
            params.put("screenWidth", deviceInfo.getScreenWidth() + "");
            params.put("screenHeight", deviceInfo.getScreenHeight() + "");
            params.put("screenDensity", deviceInfo.getScreenDensity() + "");
            // andid and idfa are always sent as empty strings.
            params.put("andid", "");
            params.put("idfa", "");
            params.put("idfa", "");
            params.put("mac", deviceInfo.getMac());
            params.put("netStatus", deviceInfo.getNetStatus());
            params.put("netIsp", deviceInfo.getNetIsp());
            // The signature covers the thumbnail width, height and timestamp text sent above.
            String sign = Ad.getInstance().getSignature(wPix, hPix, String.valueOf(timestamp));
            params.put("signature", sign);
            params.put("clientVendor", deviceInfo.getClientVendor());
            params.put("clientModel", deviceInfo.getClientModel());
            if (AdLog.logEnabled) {
                AdLog.logDebug(params.toString());
            }
            return params;
        } catch (Exception e) {
            if (AdLog.debugEnabled) {
                AdLog.logException("请求参数配置失败", e);
            }
        }
        return null;
    }

}

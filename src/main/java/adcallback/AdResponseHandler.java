/*
 * Turns a Retrofit answer from the ad server into listener callbacks on the main thread.
 * onResponse parses the JSON body, and an ad with a non-empty image becomes ExtendedAdData and is
 * handed to onAd. Every other outcome is routed through onFailure, which posts onAdFailed with the
 * message.
 */
package adcallback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import ad.request.AdListener2;
import addata.ExtendedAdData;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解析广告服务器的回答, 在主线程回调 AdListener2: 有广告时 onAdLoadOver, onRefreshAdMsg, onAdShow; 否则 onAdFailed
 */
public class AdResponseHandler implements Callback<ResponseBody> {

    public final AdListener2 listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdResponseHandler(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String error;
        // try-with-resources closes the body on every path, including the early return.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                JSONObject o = new JSONObject(body.string());
                if (!TextUtils.isEmpty(o.optString("image"))) {
                    final ExtendedAdData data = new ExtendedAdData(o);
                    mainHandler.post(() -> onAd(data));
                    return;
                }
                // Uses the server's msg text if it sent one, and a fixed no-ad text otherwise.
                error = o.optString("msg", "没有广告");
            } else {
                error = "http " + response.code();
            }
        } catch (Exception e) {
            // Catches body read errors and JSON parse errors, including a JSONException from the
            // ExtendedAdData constructor.
            error = String.valueOf(e);
        }
        onFailure(call, new Exception(error));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        final String error = t.getMessage();
        mainHandler.post(() -> listener.onAdFailed(error));
    }

    /**
     * Runs on the main looper through the post in onResponse, and calls the listener in this
     * order.
     */
    public void onAd(ExtendedAdData data) {
        listener.onAdLoadOver();
        listener.onRefreshAdMsg(data);
        listener.onAdShow();
    }
}

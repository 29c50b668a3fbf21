/*
 * Retrofit declarations of the ad server endpoints used by AdApiClient. Form-encoded POSTs send
 * each map entry as a field. Paths start with "/", so Retrofit resolves them from the host of the
 * base URL, not from its path.
 */
package ad.request.api;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AdService {

    /**
     * Feed endpoint; billing is chosen by the plantype and adstype fields, not by the path.
     */
    @FormUrlEncoded
    @POST("/gateway/adnetwork/adlist.php")
    Call<ResponseBody> postAdList(@FieldMap HashMap<String, String> options);

    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    @GET("/gateway/means/index.php")
    Call<ResponseBody> queryGateway(@Query("siteid") String siteid);

    /**
     * CPC banner endpoint, paired with postBannerRequest for unpaid requests.
     */
    @FormUrlEncoded
    @POST("/openapi/adservice/3.action")
    Call<ResponseBody> postBannerCpcRequest(@FieldMap HashMap<String, String> options);

    @FormUrlEncoded
    @POST("/openapi/adservice/f.action")
    Call<ResponseBody> postBannerRequest(@FieldMap HashMap<String, String> options);

    @FormUrlEncoded
    @POST("/openapi/adservice/p.action")
    Call<ResponseBody> postSplashRequest(@FieldMap HashMap<String, String> options);

    @FormUrlEncoded
    @POST("/openapi/adservice/s.action")
    Call<ResponseBody> postInterstitialRequest(@FieldMap HashMap<String, String> options);

    @FormUrlEncoded
    @POST("/openapi/adservice/1.action")
    Call<ResponseBody> postSplashCpcRequest(@FieldMap HashMap<String, String> options);

    @FormUrlEncoded
    @POST("/openapi/adservice/2.action")
    Call<ResponseBody> postInterstitialCpcRequest(@FieldMap HashMap<String, String> options);

    /**
     * Takes the same kind of field map as the ad requests.
     */
    @FormUrlEncoded
    @POST("/openapi/adservice/b.action")
    Call<ResponseBody> postReport(@FieldMap HashMap<String, String> options);

}

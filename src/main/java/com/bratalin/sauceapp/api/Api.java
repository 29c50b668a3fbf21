/*
 * Declares the app's HTTP calls as a Retrofit interface. Each method maps to one relative path
 * under littlepack/public/index.php/api and sends its String arguments in one of two ways: as a
 * form-encoded POST body (@Field) or as query parameters on a GET (@Query). Every call returns an
 * RxJava 1 Observable. The body is parsed into a BaseGson wrapper around a call-specific payload
 * type, with EmptyGson where no typed payload is read. No request is sent until the Observable is
 * subscribed.
 */
package com.bratalin.sauceapp.api;

import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.gson.CarLicenseGson;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.gson.HomeMoneyGson;
import com.bratalin.sauceapp.gson.IdionGson;
import com.bratalin.sauceapp.gson.SloganGson;
import com.bratalin.sauceapp.gson.UserGradeGson;
import com.bratalin.sauceapp.gson.UserGson;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's own path, and that
 * base URL must end in a slash. All parameters are Strings, so ids, page numbers and money amounts
 * go out as text. Retrofit leaves out any query or field whose value is null.
 */
public interface Api {

    // 获取短信验证码
    @FormUrlEncoded
    @POST("littlepack/public/index.php/api/snack/sendsmscode")
    Observable<BaseGson<EmptyGson>> sendSmsCode(
            @Field("tel") String tel
            , @Field("code") String code
    );

    // 手机号登录
    @FormUrlEncoded
    @POST("littlepack/public/index.php/api/question/userloginbytel")
    Observable<BaseGson<UserGson>> userLoginByTel(
            @Field("username") String username
            , @Field("code") String code
    );

    // 签到
    @GET("littlepack/public/index.php/api/question/userSign")
    Observable<BaseGson<EmptyGson>> userSign(
            @Query("userId") String userId
    );
    // 答题
    @FormUrlEncoded
    @POST("littlepack/public/index.php/api/question/useranswertruebyuserId")
    Observable<BaseGson<EmptyGson>> useranswertruebyuserId(
            @Field("userId") String userId
    );
    /**
     * GET with userId as the only query parameter; the response is read as BaseGson<EmptyGson>,
     * like the reward calls around it.
     */
    @GET("littlepack/public/index.php/api/question/userHelpMoney")
    Observable<BaseGson<EmptyGson>> userHelpMoney(
            @Query("userId") String userId
    );
    // 兼职获得奖励金
    @GET("littlepack/public/index.php/api/question/userPartTimeJobMoney")
    Observable<BaseGson<EmptyGson>> userPartTimeJobMoney(
            @Query("userId") String userId
    );
    // 等级获得奖励金
    @GET("littlepack/public/index.php/api/question/userGradeMoney")
    Observable<BaseGson<EmptyGson>> userGradeMoney(
            @Query("userId") String userId
    );
    /**
     * Same shape as the reward calls: userId is the only query parameter and the payload is
     * EmptyGson.
     */
    @GET("littlepack/public/index.php/api/question/updateUserMoney")
    Observable<BaseGson<EmptyGson>> updateUserMoney(
            @Query("userId") String userId
    );
    @GET("littlepack/public/index.php/api/question/updateUserRedPack")
    Observable<BaseGson<EmptyGson>> updateUserRedPack(
            @Query("userId") String userId
    );
    // 获取答题题库
    @GET("littlepack/public/index.php/api/question/queryidiom")
    Observable<BaseGson<IdionGson>> queryIdiom(
            @Query("userId") String userId
    );
    // 获取用户分数
    @GET("littlepack/public/index.php/api/question/queryMyScore")
    Observable<BaseGson<EmptyGson>> queryMyScore(@Query("userId") String userId);

    // 申请兑换
    @FormUrlEncoded
    @POST("littlepack/public/index.php/api/question/cashApply")
    Observable<BaseGson<EmptyGson>> cashApply(
            @Field("username") String username
            , @Field("money") String money
    );

    // 主页获取用户每日数据
    @GET("littlepack/public/index.php/api/question/querydailydatabyuserId")
    Observable<BaseGson<HomeMoneyGson>> queryDailyDataByUserId(
            @Query("userId") String userId
    );

    // 查询排行榜
    @GET("littlepack/public/index.php/api/question/queryranklist")
    Observable<BaseGson<UserGson>> queryRankList(
            @Query("page") String page
    );
    // 查询用户余额
    @GET("littlepack/public/index.php/api/question/queryUserMoneyAll")
    Observable<BaseGson<EmptyGson>> queryUserMoneyAll(
            @Query("userId") String userId
    );

    /**
     * Takes three query parameters, with type and page passed as text. The result reuses UserGson,
     * the payload type also used by phone login and the rank list.
     */
    @GET("littlepack/public/index.php/api/question/queryUserChild")
    Observable<BaseGson<UserGson>> queryUserChild(
            @Query("userId") String userId,
            @Query("type") String type,
            @Query("page") String page
    );
    /**
     * Single userId query; the body is parsed into SloganGson.
     */
    @GET("littlepack/public/index.php/api/question/queryslogan")
    Observable<BaseGson<SloganGson>> querySlogan(
            @Query("userId") String userId
    );

    // 行驶证OCR查询
    @GET("littlepack/public/index.php/api/question/querycarlicense")
    Observable<BaseGson<CarLicenseGson>> queryCarLicense(
            @Query("userId") String userId
    );

    /**
     * Single userId query whose payload is parsed into UserGradeGson.
     */
    @GET("littlepack/public/index.php/api/question/queryUserGradeByUserId")
    Observable<BaseGson<UserGradeGson>> queryUserGradeByUserId(
            @Query("userId") String userId
    );

}

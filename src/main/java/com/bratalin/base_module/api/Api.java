/*
 * Declares the module endpoints, and Retrofit builds the implementation. Each method returns an
 * RxJava 1 Observable, so the Retrofit instance needs an RxJava call adapter. GET methods send
 * their arguments as query parameters, and POST methods send them as form-encoded fields. The
 * paths have no leading slash, so they are resolved against the base URL's path. Answers are
 * parsed into BaseGson wrappers around the named gson type, with one exception: the score history
 * uses BaseSingleGson.
 */
package com.bratalin.base_module.api;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.base.BaseSingleGson;
import com.bratalin.base_module.gson.GoodsADGson;
import com.bratalin.base_module.gson.HotTopicGson;
import com.bratalin.base_module.gson.HotUserAndBanner;
import com.bratalin.base_module.gson.OfficePurseGson;
import com.bratalin.base_module.gson.UserPostGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.gson.UserScoreHistoryGson;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.base_module.gson.UserTopicParentGson;
import com.bratalin.base_module.gson.UserVideoAlbumGson;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.gson.UserGson;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The module app's API (posts, topics, albums, square, score), served under module/api/.
 */
public interface Api {

    /* posts */
    @GET("module/api/queryUserPostByType")
    Observable<BaseGson<UserPostTypeGson>> queryUserPostByType(@Query("type") String type);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null drops it from the
     * URL rather than sending an empty value.
     */
    @GET("module/api/queryPurseUserPost")
    Observable<BaseGson<UserPostTypeGson>> queryPurseUserPost(@Query("userId") String userId);

    @GET("module/api/queryHomePageKindVideoByType")
    Observable<BaseGson<UserPostTypeGson>> queryHomePageKindVideoByType(@Query("userId") String userId, @Query("kind") String kind);

    /**
     * page is a string and is sent as given. Paging rules are left to the server.
     */
    @GET("module/api/queryObserveUserPostByUserId")
    Observable<BaseGson<UserPostTypeGson>> queryObserveUserPostByUserId(@Query("userId") String userId, @Query("page") String page);

    @GET("module/api/queryHotVideoByTime")
    Observable<BaseGson<UserPostTypeGson>> queryHotVideoByTime();

    @GET("module/api/queryPurseAlbum")
    Observable<BaseGson<UserPostTypeGson>> queryPurseAlbum();

    /**
     * Sends three query parameters in the order declared: userId, albumId, page.
     */
    @GET("module/api/queryUserAlbumByUserId")
    Observable<BaseGson<UserPostTypeGson>> queryUserAlbumByUserId(@Query("userId") String userId, @Query("albumId") String albumId, @Query("page") String page);

    @GET("module/api/queryUserPostById")
    Observable<BaseGson<UserPostTypeGson>> queryUserPostById(@Query("postId") String postId);

    @GET("module/api/queryUserPostByUserId")
    Observable<BaseGson<UserPostTypeGson>> queryUserPostByUserId(@Query("userId") String userId, @Query("page") String page);

    @GET("module/api/queryUserPostByKeyWord")
    Observable<BaseGson<UserPostTypeGson>> queryUserPostByKeyWord(@Query("keyword") String keyword, @Query("page") String page);

    @GET("module/api/queryUserPostByTopicId")
    Observable<BaseGson<UserPostTypeGson>> queryUserPostByTopicId(@Query("topicId") String topicId, @Query("page") String page);

    /**
     * Its answer holds UserPostGson items rather than the UserPostTypeGson used by the other post
     * queries.
     */
    @GET("module/api/test")
    Observable<BaseGson<UserPostGson>> test(@Query("userId") String userId);

    /**
     * Form fields are sent in declaration order, and a field passed as null is left out of the
     * body. The video's height, width and duration travel as strings, so callers convert the
     * numbers themselves.
     */
    @FormUrlEncoded
    @POST("module/api/submitUserVideoPost")
    Observable<BaseGson<EmptyGson>> submitUserVideoPost(@Field("userId") String userId, @Field("topicId") String topicId, @Field("postContent") String postContent,
                                                       @Field("avatar") String avatar, @Field("nickname") String nickname, @Field("location") String location,
                                                       @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("url") String url,
                                                       @Field("height") String height, @Field("width") String width, @Field("duration") String duration,
                                                       @Field("bucket") String bucket);

    /**
     * Same shape as the video post, except that one pictureUrl field replaces the url, size,
     * duration and bucket fields.
     */
    @FormUrlEncoded
    @POST("module/api/submitUserPicturePost")
    Observable<BaseGson<EmptyGson>> submitUserPicturePost(@Field("userId") String userId, @Field("topicId") String topicId, @Field("postContent") String postContent,
                                                         @Field("avatar") String avatar, @Field("nickname") String nickname, @Field("location") String location,
                                                         @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("pictureUrl") String pictureUrl);

    /* a post's thumbs ("1" up, "0" down), reports, views and the score they earn */
    @FormUrlEncoded
    @POST("module/api/userThumbPostByUserId")
    Observable<BaseGson<EmptyGson>> userThumbPostByUserId(@Field("userId") String userId, @Field("postId") String postId, @Field("postUserId") String postUserId,
                                                         @Field("commentId") String commentId, @Field("like") String like, @Field("commentUserId") String commentUserId,
                                                         @Field("thumbType") String thumbType, @Field("replyId") String replyId);

    /**
     * Sends the reporting user, the post and its author, and a free-text reason.
     */
    @FormUrlEncoded
    @POST("module/api/submitUserPolice")
    Observable<BaseGson<EmptyGson>> submitUserPolice(@Field("userId") String userId, @Field("postId") String postId, @Field("postUserId") String postUserId, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("module/api/updateUserPostHistory")
    Observable<BaseGson<EmptyGson>> updateUserPostHistory(@Field("userId") String userId, @Field("postId") String postId);

    /**
     * score and missionId are strings, and the amount sent is chosen by the caller.
     */
    @FormUrlEncoded
    @POST("module/api/updateUserScore")
    Observable<BaseGson<EmptyGson>> updateUserScore(@Field("userId") String userId, @Field("score") String score, @Field("missionId") String missionId);

    /**
     * Sends only the user and the score to cash, with the score as text.
     */
    @FormUrlEncoded
    @POST("module/api/cashUserScore")
    Observable<BaseGson<EmptyGson>> cashUserScore(@Field("userId") String userId, @Field("score") String score);

    /**
     * The only method whose answer is wrapped in BaseSingleGson instead of BaseGson.
     */
    @GET("module/api/queryUserScoreHistoryByUserId")
    Observable<BaseSingleGson<UserScoreHistoryGson>> queryUserScoreHistoryByUserId(@Query("userId") String userId, @Query("page") String page);

    /* square */
    @GET("module/api/queryHotUser")
    Observable<BaseGson<HotUserAndBanner>> queryHotUser();

    @GET("module/api/querySquareHotTopic")
    Observable<BaseGson<HotTopicGson>> querySquareHotTopic();

    /**
     * The only method that takes an int argument. Retrofit writes it as its decimal text.
     */
    @GET("module/api/queryTopicByIdInRand")
    Observable<BaseGson<UserTopicParentGson>> queryTopicByIdInRand(@Query("topicId") int topicId);

    @GET("module/api/queryOfficePurse")
    Observable<BaseGson<OfficePurseGson>> queryOfficePurse(@Query("page") String page);

    @GET("module/api/queryGoodsList")
    Observable<BaseGson<GoodsADGson>> queryGoodsList();

    /* albums and topics */
    @GET("module/api/queryUserAlbumByRand")
    Observable<BaseGson<UserVideoAlbumGson>> queryUserAlbumByRand();

    @GET("module/api/queryUserAlbumKind")
    Observable<BaseGson<UserVideoAlbumGson>> queryUserAlbumKind(@Query("userId") String userId, @Query("page") String page);

    /**
     * The album submit answers with UserGson data where the other submits use EmptyGson.
     */
    @FormUrlEncoded
    @POST("module/api/submitUserVideoAlbum")
    Observable<BaseGson<UserGson>> submitUserVideoAlbum(@Field("userId") String userId, @Field("albumCover") String albumCover, @Field("albumType") String albumType, @Field("albumName") String albumName);

    /**
     * keyword and page are sent as query text, so Retrofit URL-encodes a keyword with spaces or
     * Chinese characters.
     */
    @GET("module/api/queryUserTopicByKeyWord")
    Observable<BaseGson<UserTopicGson>> queryUserTopicByKeyWord(@Query("keyword") String keyword, @Query("page") String page);

    /* profile */
    @FormUrlEncoded
    @POST("module/api/updateUserData")
    Observable<BaseGson<EmptyGson>> updateUserData(@Field("userId") String userId, @Field("avatar") String avatar, @Field("nickname") String nickname, @Field("sex") String sex,
                                                  @Field("birth") String birth, @Field("signature") String signature, @Field("city") String city);
}

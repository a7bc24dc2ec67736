/*
 * Retrofit endpoints for music in the video editor: categories, recommendations, search, system
 * lists, voice saving, sharing, and the local-music agreement. Most return raw JsonElement, so
 * callers parse the payloads themselves.
 */
package com.evneren.gugu.data.remote.api;

import com.google.gson.JsonElement;
import com.evneren.gugu.data.model.short_video.LocalMusicPermissionInfo;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MusicApi {
    @GET("?m=Api&c=Video&a=get_music_category_list")
    Observable<ResponseWrapper<JsonElement>> getMusicCategoryList();

    /**
     * page and pagesize are boxed, so passing null leaves either one out of the query.
     */
    @GET("?m=Api&c=Video&a=get_music_recommend_list")
    Observable<ResponseWrapper<JsonElement>> getMusicRecommendList(@Query("page") Integer page, @Query("pagesize") Integer pagesize);

    /**
     * upload_json is a JSON document sent as one URL-encoded form field.
     */
    @POST("?m=Api&c=ShortVideoEditor&a=save_voice")
    @FormUrlEncoded
    Observable<ResponseWrapper<JsonElement>> saveVoice(@Field("upload_json") String upload_json);

    /**
     * A null category, page or pagesize is left out of the query.
     */
    @GET("?m=Api&c=Video&a=get_video_music_list")
    Observable<ResponseWrapper<JsonElement>> getVideoMusicList(@Query("category") String category, @Query("page") Integer page, @Query("pagesize") Integer pagesize);

    /**
     * 获取本地音乐使用权限相关信息
     */
    @GET("?m=Api&c=ShortVideoEditor&a=get_agreement")
    Observable<ResponseWrapper<LocalMusicPermissionInfo>> getMusicAgreement();

    /**
     * key_word is percent-encoded into the query, so spaces and non-ASCII text are safe to pass.
     */
    @GET("?m=Api&c=Video&a=get_music_search_list")
    Observable<ResponseWrapper<JsonElement>> searchMusic(@Query("key_word") String key_word, @Query("page") Integer page, @Query("pagesize") Integer pagesize);

    /**
     * 同意本地音乐使用的权限申请
     */
    @GET("?m=Api&c=ShortVideoEditor&a=save_agree")
    Observable<ResponseWrapper<JsonElement>> saveAgree();
    /**
     * Unlike the other calls here, the server's data field is read as an Integer.
     */
    @POST("?m=Api&c=Video&a=share_music")
    @FormUrlEncoded
    Observable<ResponseWrapper<Integer>> shareMusic(@Field("id") String id, @Field("type") int type);

    /**
     * cat_id is a primitive int, so it is always sent, 0 included.
     */
    @GET("?m=Api&c=Video&a=get_system_music_list")
    Observable<ResponseWrapper<JsonElement>> listSystemMusic(@Query("cat_id") int catId);
}

/*
 * Declares the Retrofit endpoints for short videos: category and tag lookups, paged feeds and user
 * lists, single-video info, favouriting, publishing, deleting, banners and scene-based visibility
 * checks. The GETs carry their arguments as query values, while the POSTs are form-encoded, so
 * their fields travel in the request body. Replies are wrapped in ResponseWrapper, or in
 * AutoResponseWrapper for publishing and banners. Typed models are used where declared and raw
 * JsonElement elsewhere.
 */
package com.evneren.gugu.data.remote.api

import com.google.gson.JsonElement
import com.evneren.gugu.data.model.config.RegisterStrategyInfo
import com.evneren.gugu.data.model.short_video.ShortVideoBannerModel
import com.evneren.gugu.data.model.short_video.ShortVideoHomeCheckShow
import com.evneren.gugu.data.model.short_video.ShortVideoHomeWrapper
import com.evneren.gugu.data.model.short_video.ShortVideoInfo
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal
import com.evneren.gugu.data.model.short_video.ShortVideoList
import com.evneren.lib.data.response.AutoResponseWrapper
import com.evneren.lib.data.response.ResponseWrapper
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShortVideoService {

    /**
     * Returns the top-level category list without paging.
     */
    @GET("?m=Api&c=Video&a=get_first_category_list")
    fun getFirstCategoryList(): Observable<ResponseWrapper<JsonElement>>

    @GET("?m=Api&c=Video&a=get_my_short_video_list")
    fun getMyShortVideoList(@Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<JsonElement>>

    /**
     * Unlike the plain lists, the recommended feed also takes a scene_id and returns a typed
     * ShortVideoHomeWrapper.
     */
    @GET("?m=Api&c=Video&a=get_recommend_short_video_list")
    fun getRecommendShortVideoList(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query(value = "scene_id") scene_id: String): Observable<ResponseWrapper<ShortVideoHomeWrapper>>

    /**
     * This is sent as a form POST, so type, user_id, page and pagesize go in the body rather than
     * the URL.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=Video&a=user_video_list")
    fun getUserVideoList(@Field("type") type: Int, @Field("user_id") userId: String, @Field("page") page: Int, @Field("pagesize") pagesize: Int): Observable<ResponseWrapper<JsonElement>>

    @GET("?m=Api&c=Video&a=info")
    fun getShortVideoInfo(@Query("id") id: String): Observable<ResponseWrapper<ShortVideoInfo>>

    /**
     * Favouriting sends video_id and an integer action in a form body.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=Video&a=fav")
    fun favoriteVideo(@Field("video_id") videoId: String, @Field("action") action: Int): Observable<ResponseWrapper<JsonElement>>

    /**
     * Tags are listed under a second-level category id and paged.
     */
    @GET("?m=Api&c=Video&a=get_tag_list")
    fun getTagList(@Query("second_category_id") second_category_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<JsonElement>>

    @FormUrlEncoded
    @POST("?m=Api&c=Video&a=publish_video")
    fun publishVideo(
            @Field("describe") describe: String,
            @Field("source") source: Int,
            @Field("video_url") video_url: String,
            @Field("cover") cover: String,
            @Field("gif") gif: String?,
            @Field("duration") duration: Int,
            @Field("width") width: Int,
            @Field("height") height: Int,
            @Field("publish_time") publish_time: Long,
            @Field("video_upload_json") video_upload_json: String?,
            @Field("transition_ids") transition_ids: String?,
            @Field("tone_ids") tone_ids: String?,
            @Field("effect_ids") effect_ids: String?,
            @Field("is_sync") is_sync: Int,
            @Field("first_category_id") first_category_id: String?,
            @Field("second_category_id") second_category_id: String?,
            @Field("tag_id") tag_id: String?,
            @Field("video_template_id") video_template_id: String?
    ): Observable<AutoResponseWrapper<ShortVideoItemVal>>

    /**
     * Fetches the videos that follow video_id within the given scene, typed as ShortVideoList.
     */
    @GET("?m=Api&c=Video&a=next")
    fun getNextVideos(@Query("video_id") videoId: String, @Query("scene_id") scene_id: String): Observable<ResponseWrapper<ShortVideoList>>

    /**
     * All three ids are non-null Strings here, so callers must pass a value for each.
     */
    @GET("?m=Api&c=Video&a=check_category_and_tag_status")
    fun checkCategoryAndTagStatus(@Query("first_category_id") firstCategoryId: String, @Query("second_category_id") secondCategoryId: String, @Query("tag_id") tagId: String): Observable<ResponseWrapper<JsonElement>>

    @GET("?m=Api&c=Video&a=is_white_list")
    fun isWhiteList(): Observable<ResponseWrapper<JsonElement>>

    /**
     * Deletion is a form POST carrying only the video id.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=Video&a=delete_video")
    fun deleteVideo(@Field("id") id: String): Observable<ResponseWrapper<JsonElement>>

    /**
     * Banners come from the App controller and decode straight to an ArrayList of
     * ShortVideoBannerModel inside AutoResponseWrapper.
     */
    @GET("?m=Api&c=App&a=get_home_banner")
    fun getHomeBanner(): Observable<AutoResponseWrapper<ArrayList<ShortVideoBannerModel>>>

    @GET("?m=Api&c=Video&a=get_second_category_list")
    fun getSecondCategoryList(@Query("first_category_id") firstCategoryId: String): Observable<ResponseWrapper<JsonElement>>

    /**
     * The three scene-keyed checks share the Video controller but decode to different types:
     * ShortVideoHomeCheckShow, RegisterStrategyInfo and a nullable String.
     */
    @GET("?m=Api&c=Video&a=check_show_tab")
    fun checkShowTab(@Query("scene_id") sceneId: String): Observable<ResponseWrapper<ShortVideoHomeCheckShow>>

    @GET("?m=Api&c=Video&a=check_show_editor")
    fun checkShowEditor(@Query("scene_id") sceneId: String): Observable<ResponseWrapper<RegisterStrategyInfo>>

    @GET("?m=Api&c=Video&a=check_show_video_edit")
    fun checkShowVideoEdit(@Query("scene_id") sceneId: String): Observable<ResponseWrapper<String?>>
}

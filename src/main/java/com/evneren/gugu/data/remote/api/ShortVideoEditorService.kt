/*
 * Declares the short-video editor's endpoints on the app server: categories and paged lists of
 * transitions, templates, tones, effects, subtitles and AI pictures, plus a few check calls and a
 * price query. Every call is a GET, so all arguments go into the URL as query values. Most replies
 * stay untyped JsonElement inside ResponseWrapper, and callers parse them. getCategoryList and
 * getCategoryListForType reach the same action, one passing type as an Int and the other as a
 * String.
 */
package com.evneren.gugu.data.remote.api

import com.google.gson.JsonElement
import com.evneren.gugu.data.model.short_video.editor.AiPictureList
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleList
import com.evneren.gugu.data.model.short_video.editor.CheckEditorTabResult
import com.evneren.gugu.data.model.short_video.editor.DeleteAiPictureResult
import com.evneren.gugu.data.model.short_video.editor.VideoEditorInfo
import com.evneren.lib.data.response.ResponseWrapper
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ShortVideoEditorService {

    //获取转场分类
    @GET("?m=Api&c=Video&a=get_transition_category")
    fun getTransitionCategory(@Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<JsonElement>>

    //获取转场列表
    @GET("?m=Api&c=Video&a=get_transition_list")
    fun getTransitionList(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("category_id") categoryId: String): Observable<ResponseWrapper<JsonElement>>

    //获取视频模版分类
    @GET("?m=Api&c=ContentVideo&a=get_tpl_category_list")
    fun getTplCategoryList(): Observable<ResponseWrapper<JsonElement>>

    //获取视频模版列表
    @GET("?m=Api&c=ContentVideo&a=get_tpl_list")
    fun getTplList(@Query("category_id") categoryId: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<JsonElement>>

    //获取模版详情
    @GET("?m=Api&c=ContentVideo&a=get_tpl_info")
    fun getTplInfo(@Query("tpl_id") tplId: String): Observable<ResponseWrapper<JsonElement>>


    //获取视频分类
    @GET("?m=Api&c=ContentVideo&a=get_category_list")
    fun getCategoryList(@Query("type") type: Int, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<JsonElement>>

    //获取视频分类
    @GET("?m=Api&c=ContentVideo&a=get_category_list")
    fun getCategoryListForType(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("type") type: String): Observable<ResponseWrapper<JsonElement>>

    //获取动态素材列表
    @GET("?m=Api&c=Video&a=get_dynamic_material_list")
    fun getDynamicMaterialList(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("category") category: String): Observable<ResponseWrapper<JsonElement>>

    //获取音色列表
    @GET("?m=Api&c=ContentVideo&a=get_video_tone_list")
    fun getVideoToneList(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("category_id") categoryId: String): Observable<ResponseWrapper<JsonElement>>

    //获取视频配音token
    @GET("?m=Api&c=ContentVideo&a=get_voice_token")
    fun getVoiceToken(): Observable<ResponseWrapper<JsonElement>>

    //获取字幕列表
    @GET("?m=Api&c=Video&a=get_video_subtitle")
    fun getVideoSubtitleList(@Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<CaptionStyleList>>

    //获取特效列表
    @GET("?m=Api&c=ContentVideo&a=get_special_effect_list")
    fun getSpecialEffectList(@Query("category_id") categoryId: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<JsonElement>>

    //AI绘图/改图列表
    @GET("?m=Api&c=AI&a=batch_picture")
    fun getBatchPictureList(@Query("type") type: Int, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<AiPictureList>>

    /**
     * 获取处理过的动态作品列表
     */
    @GET("?m=Api&c=Video&a=get_process_dynamic_list")
    fun getProcessDynamicList(@Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<JsonElement>>

    // 批量删除AI绘图/改图
    @GET("?m=Api&c=AI&a=batch_del_picture")
    fun batchDeletePictures(@Query("type") type: Int, @Query("ids") ids: String): Observable<ResponseWrapper<DeleteAiPictureResult>>

    //校验是否显示编辑器标签
    @GET("?m=Api&c=ShortVideoEditor&a=check_editor_tab")
    fun checkEditorTab(@Query("type") type: Int, @Query("scene_id") sceneId: String): Observable<ResponseWrapper<CheckEditorTabResult>>

    //校验简易模版
    @GET("?m=Api&c=ShortVideoEditor&a=check_easy_template")
    fun checkEasyTemplate(): Observable<ResponseWrapper<VideoEditorInfo>>


    /**
     * Unpaged: unlike the tone list, this call sends no page or pagesize.
     */
    @GET("?m=Api&c=ContentVideo&a=get_voice_category")
    fun listVoiceCategory(): Observable<ResponseWrapper<JsonElement>>

    /**
     * Effect categories come back in one unpaged request.
     */
    @GET("?m=Api&c=ContentVideo&a=get_effect_category")
    fun listEffectCategory(): Observable<ResponseWrapper<JsonElement>>

    /**
     * This paged interlude list is filtered by category_id, and Retrofit appends the queries in
     * parameter order: category, page, pagesize.
     */
    @GET("?m=Api&c=ContentVideo&a=get_interlude_list")
    fun listInterludeEffect(@Query("category_id") categoryId: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<ResponseWrapper<JsonElement>>

    /**
     * Dynamic-effect categories come from the Video controller rather than ContentVideo, as does
     * getDynamicMaterialList.
     */
    @GET("?m=Api&c=Video&a=get_dynamic_category")
    fun listDynamicEffectCategory(): Observable<ResponseWrapper<JsonElement>>

    /**
     * The price lookup is keyed by source, source_id and charge_type. chargeType is sent as a
     * string while source is an Int, and the reply is raw JSON.
     */
    @GET("?m=Api&c=ContentVideo&a=second_price")
    fun secondPrice(@Query("source") source: Int, @Query("source_id") sourceId: String, @Query("charge_type") chargeType: String): Observable<ResponseWrapper<JsonElement>>
}

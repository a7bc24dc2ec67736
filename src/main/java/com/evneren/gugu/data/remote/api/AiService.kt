/*
 * Declares the Retrofit calls for the AI picture feature: a fixed-text lookup by type, then fetch,
 * process and save calls keyed by picture id or URL. Each returns an RxJava Observable of
 * ResponseWrapper.
 */
package com.evneren.gugu.data.remote.api

import com.google.gson.JsonElement
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.lib.data.response.ResponseWrapper
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AiService {

    @GET("?m=Api&c=AI&a=get_ai_fixed_text")
    fun getAiFixedText(@Query("type") type: Int): Observable<ResponseWrapper<AiInfo>>

    @FormUrlEncoded
    @POST("?m=Api&c=AI&a=get_picture")
    fun getPicture(@Field("id") id: String): Observable<ResponseWrapper<JsonElement>>

    /**
     * The five form fields travel in the POST body, and the reply stays a raw JsonElement for the
     * caller to parse.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=AI&a=deal_picture")
    fun dealPicture(
            @Field("pic_url") picUrl: String,
            @Field("method") method: String,
            @Field("type") type: Int,
            @Field("model_index") modelIndex: Int,
            @Field("model_name") modelName: String
    ): Observable<ResponseWrapper<JsonElement>>

    @GET("?m=Api&c=AI&a=save_picture")
    fun savePicture(@Query("id") id: String): Observable<ResponseWrapper<JsonElement>>
}

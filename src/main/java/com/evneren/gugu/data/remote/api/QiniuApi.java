/*
 * Retrofit calls for upload tokens, image tokens, private URLs and file deletion through the app
 * server. getAnalyzerInfo alone posts to a URL the caller supplies, with caller headers and a raw
 * body, and reads the reply into QiniuResponseWrapper instead of the app's usual wrappers.
 */
package com.evneren.gugu.data.remote.api;

import com.google.gson.JsonElement;
import com.evneren.gugu.data.component.qiniu.model.AnalyzerV3Info;
import com.evneren.gugu.data.component.qiniu.model.ImageTokenInfo;
import com.evneren.gugu.data.component.qiniu.model.UploadToken;
import com.evneren.gugu.data.remote.model.QiniuResponseWrapper;
import com.evneren.lib.data.response.AutoResponseWrapper;
import com.evneren.lib.data.response.ResponseWrapper;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface QiniuApi {
    /**
     * No fields and no FormUrlEncoded, so the POST carries an empty body.
     */
    @POST("?m=Api&c=App&a=qiniu_private_token")
    Observable<ResponseWrapper<UploadToken>> getPrivateToken();

    /**
     * The action string is sent as a form field to ask for a grant token.
     */
    @POST("?m=Api&c=App&a=qiniu_grant_token")
    @FormUrlEncoded
    Observable<AutoResponseWrapper<UploadToken>> getGrantToken(@Field("action") String action);

    /**
     * Both url and scenes go as form fields, and a null one is left out.
     */
    @POST("?m=Api&c=App&a=qiniu_image_token")
    @FormUrlEncoded
    Observable<AutoResponseWrapper<ImageTokenInfo>> getImageToken(@Field("url") String url, @Field("scenes") String scenes);

    @GET("?m=Api&c=Video&a=get_video_permission")
    Observable<AutoResponseWrapper<String>> getVideoPermission();

    /**
     * fileName goes into the query with that exact camel-case key.
     */
    @GET("?m=Api&c=App&a=qiniu_private_url")
    Observable<ResponseWrapper<JsonElement>> getPrivateUrl(@Query("fileName") String fileName);

    /**
     * The full URL given replaces the base URL. Each map entry becomes a request header for this
     * call only, and Retrofit rejects a null map or a null key or value in it.
     */
    @POST
    Observable<QiniuResponseWrapper<AnalyzerV3Info>> getAnalyzerInfo(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * The argument is named url in Java but is sent as the form field key.
     */
    @POST("?m=Api&c=App&a=qiniu_delete_file")
    @FormUrlEncoded
    Observable<ResponseWrapper<Object>> deleteFile(@Field("key") String url);
}

/*
 * Retrofit endpoints for app configuration, content checks and user status. Each path is only a
 * query string, so Retrofit resolves it against the client's base URL. Results come back as RxJava
 * Observables, and the request goes out only when one is subscribed.
 */
package com.evneren.gugu.data.remote.api;

import com.google.gson.JsonObject;
import com.evneren.gugu.data.model.config.ConfigContentInfo;
import com.evneren.gugu.data.model.config.RegisterStrategyInfo;
import com.evneren.gugu.data.model.config.UserStatus;
import com.evneren.lib.data.response.AutoResponseWrapper;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AppConfigApi {

    /**
     * 文本内容检查
     * @param content 要检查的内容
     * @param type 类型
     */
    @POST("?m=Api&c=App&a=check_content")
    @FormUrlEncoded
    Observable<AutoResponseWrapper<String>> checkContent(@Field("content") String content, @Field("type") Integer type);

    /**
     * app配置信息
     */
    @GET("?m=Api&c=App&a=config")
    Observable<ResponseWrapper<ConfigContentInfo>> getConfig();

    /**
     * 检测代码， 用户信息
     *
     * @param content 用户名或内容
     * @param userId  用户id
     */
    @POST("?m=Api&c=ContentReview&a=check_code_info")
    @FormUrlEncoded
    Observable<ResponseWrapper<JsonObject>> checkCodeInfo(@Field("content") String content, @Field("user_id") String userId);

    /**
     * Takes no arguments, so the request carries no user id of its own.
     */
    @GET("?m=Api&c=User&a=status")
    Observable<ResponseWrapper<UserStatus>> getUserStatus();

    /**
     * A POST with no fields and no FormUrlEncoded, so Retrofit sends an empty body.
     */
    @POST("?m=Api&c=User&a=reg_abt")
    Observable<ResponseWrapper<RegisterStrategyInfo>> getRegisterStrategy();
}

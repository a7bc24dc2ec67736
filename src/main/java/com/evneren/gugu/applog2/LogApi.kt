/*
 * Retrofit declarations for app log sync, each returning an RxJava Observable of a wrapped
 * response. Log info is fetched for a user from a full URL, and an uploaded file's address is
 * reported by form POST. The upload token comes from a fixed query path on the base URL.
 */
package com.evneren.gugu.applog2

import com.evneren.gugu.applog.core.AppLogInfo
import com.evneren.lib.data.response.ResponseWrapper
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface LogApi {
    @GET
    fun getAppLogInfo(@Url url: String, @Query("user_id") userId: String): Observable<ResponseWrapper<AppLogInfo>>

    @FormUrlEncoded
    @POST
    fun uploadLogFile(@Url url: String,
                      @Field("user_id") userId: String,
                      @Field("act_id") actId: String,
                      @Field("log_file_addr") addr: String): Observable<ResponseWrapper<AppLogInfo>>

    @POST("?m=Api&c=App&a=qiniu_applog_token")
    fun fetchQiniuToken(): Observable<ResponseWrapper<AppLogToken>>
}

/*
 * Retrofit interface returning RxJava Observables: a form-encoded POST to a fixed query path that
 * sends a key field, and a GET to a URL the caller supplies.
 */
package com.evneren.gugu.data.component.qiniu.model;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.evneren.gugu.data.component.cache.CachePolicy;
import com.evneren.gugu.data.component.cache.Cacheable;
import com.evneren.gugu.data.model.download.DownloadFileInfo;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public interface UploaderApi {
    @POST("?m=Api&c=App&a=qiniu_delete_file")
    @FormUrlEncoded
    Observable<ResponseWrapper<Object>> deleteFile(@Field("key") String key);

    /**
     * The Cacheable annotation sets the BestCache policy, a six-hour maxAge and prefixWithUser
     * false for this response.
     */
    @GET
    @Cacheable(policy = CachePolicy.BestCache, maxAge = 6, unit = TimeUnit.HOURS, prefixWithUser = false)
    Observable<DownloadFileInfo> getFileInfo(@Url String url);
}

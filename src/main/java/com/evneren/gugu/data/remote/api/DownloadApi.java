/*
 * Retrofit calls that fetch files from full URLs: whole, by byte range, or as cached file info.
 */
package com.evneren.gugu.data.remote.api;

import com.evneren.gugu.data.component.cache.CachePolicy;
import com.evneren.gugu.data.component.cache.Cacheable;
import com.evneren.gugu.data.model.download.DownloadFileInfo;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {

    /**
     * Streaming lets callers read the body as it arrives instead of Retrofit buffering it in
     * memory first.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String url);

    /**
     * The range string goes out unchanged as the HTTP Range header, so "bytes=1024-" asks for
     * everything from byte 1024 onward.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFileRange(@Url String url, @Header("Range") String range);

    /**
     * Cached with BestCache for six hours, and the cache key is not prefixed with the user.
     */
    @GET
    @Cacheable(policy = CachePolicy.BestCache, maxAge = 6, unit = TimeUnit.HOURS, prefixWithUser = false)
    Observable<DownloadFileInfo> getDownloadFileInfo(@Url String url);
}

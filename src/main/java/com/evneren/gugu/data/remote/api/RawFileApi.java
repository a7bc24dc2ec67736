/*
 * Fetches any full URL as a raw HTTP response.
 */
package com.evneren.gugu.data.remote.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RawFileApi {
    /**
     * Without Streaming, Retrofit reads the whole body into memory before emitting.
     */
    @GET
    Observable<Response<ResponseBody>> downloadRaw(@Url String url);
}

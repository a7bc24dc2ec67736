/*
 * Retrofit upload calls returned as plain Call objects.
 */
package com.evneren.gugu.data.remote.api;

import com.evneren.lib.data.response.ResponseWrapper;
import com.evneren.lib.event.StickerGuidePopup;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls here return Call rather than Observable, so callers run them with execute or enqueue.
 */
public interface UploadService {
    /**
     * The response body is parsed into a StickerGuidePopup.
     */
    @POST
    Call<StickerGuidePopup> uploadWithHeaders(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Only the URL is given, so Retrofit posts an empty body to it.
     */
    @POST
    Call<ResponseWrapper<Long>> uploadUrl(@Url String url);
}

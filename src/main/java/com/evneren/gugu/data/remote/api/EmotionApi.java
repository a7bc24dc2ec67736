/*
 * Retrofit endpoint that adds an emotion to the user's custom set.
 */
package com.evneren.gugu.data.remote.api;

import com.evneren.gugu.data.model.im.emotion.EmotionData;
import com.evneren.lib.data.response.AutoResponseWrapper;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The call is a GET, so emoticons_url, width, height and source all go in the query string, and
 * Retrofit percent-encodes the URL value.
 */
public interface EmotionApi {

    /**
     * 添加表情 （收藏）
     *
     * @param emoticons_url 表情对应地址
     * @param width         宽
     * @param height        高
     */
    @GET("?m=Api&c=Emoticons&a=add_customize_emotions")
    Observable<AutoResponseWrapper<EmotionData>> addCustomEmotion(@Query("emoticons_url") String emoticons_url, @Query("width") int width, @Query("height") int height, @Query("source") int source);
}

package com.evneren.gugu.data.remote.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import com.google.gson.JsonElement;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;

public interface UserAvatarApi {
    @FormUrlEncoded
    @POST("?m=Api&c=User&a=user_edit_avatar")
    Observable<ResponseWrapper<JsonElement>> editAvatar(@Field("avatar") String avatar, @Field("version") int version);
}

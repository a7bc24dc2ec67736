/*
 * Declares the Retrofit endpoints for user accounts, profiles, follows, login, device registration
 * and phone binding, each returning an RxJava Observable of a response wrapper. Every path is only
 * a query string resolved against the client's base URL. ApiRequestInterceptor later matches that
 * query against registered module tags to pick the host, then signs the query together with any
 * form fields. Form-encoded POSTs put their @Field values in a FormBody, the only body type the
 * signer reads. Retrofit leaves out any @Query or @Field whose argument is null, so a caller can
 * drop a field by passing null.
 */
package com.evneren.gugu.data.remote.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.google.gson.JsonElement;
import com.evneren.gugu.data.model.config.JMData;
import com.evneren.gugu.data.model.user.InstallResult;
import com.evneren.gugu.data.model.user.TeenAgeAlert;
import com.evneren.gugu.data.model.user.UserInfo;
import com.evneren.gugu.data.model.user.bindstatus.BindPhoneInfo;
import com.evneren.lib.data.response.AutoResponseWrapper;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;

public interface UserApi {
    /**
     * The user_id query selects whose info is returned; a null id removes the parameter from the
     * query.
     */
    @GET("?m=Api&c=User&a=user_info")
    Observable<ResponseWrapper<UserInfo>> getUserInfo(@Query("user_id") String userId);

    /**
     * Takes no arguments, so the server sees only the action in the query and the headers the
     * interceptor adds.
     */
    @GET("?m=Api&c=NetEase&a=get_user_info")
    Observable<ResponseWrapper<JsonElement>> getNeteaseUserInfo();

    /**
     * Uses the same fields as removeFollow; only the action in the path differs, and version is an
     * int here but a String in the edit calls.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=User&a=follow")
    Observable<ResponseWrapper<JsonElement>> follow(@Field("following_id") String followingId, @Field("version") int version);

    @FormUrlEncoded
    @POST("?m=Api&c=User&a=follow_remove")
    Observable<ResponseWrapper<JsonElement>> removeFollow(@Field("following_id") String followingId, @Field("version") int version);

    /**
     * Posts to the same user_edit action as updateProfile but with a different field set; the
     * eighteen String fields are added to the form in parameter order, and null ones are skipped.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=User&a=user_edit")
    Observable<ResponseWrapper<JsonElement>> editUser(@Field("password") String password, @Field("intro") String intro, @Field("nickname") String nickname, @Field("comment_notify") String commentNotify, @Field("favorite_notify") String favoriteNotify, @Field("notify_sound_enabled") String notifySoundEnabled, @Field("notify_sound") String notifySound, @Field("sfx") String sfx, @Field("vibration") String vibration, @Field("allow_favorite") String allowFavorite, @Field("hide_all_comics") String hideAllComics, @Field("sex") String sex, @Field("location") String location, @Field("avatar") String avatar, @Field("year_id") String yearId, @Field("month_id") String monthId, @Field("date_id") String dateId, @Field("version") String version);

    /**
     * Same parameters as editUser but targets user_edit_for_register, which initProfile also posts
     * to with its profile-style fields.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=User&a=user_edit_for_register")
    Observable<ResponseWrapper<JsonElement>> editUserForRegister(@Field("password") String password, @Field("intro") String intro, @Field("nickname") String nickname, @Field("comment_notify") String commentNotify, @Field("favorite_notify") String favoriteNotify, @Field("notify_sound_enabled") String notifySoundEnabled, @Field("notify_sound") String notifySound, @Field("sfx") String sfx, @Field("vibration") String vibration, @Field("allow_favorite") String allowFavorite, @Field("hide_all_comics") String hideAllComics, @Field("sex") String sex, @Field("location") String location, @Field("avatar") String avatar, @Field("year_id") String yearId, @Field("month_id") String monthId, @Field("date_id") String dateId, @Field("version") String version);

    /**
     * Mobile and code travel as form fields, so both are covered by the MAuthorization signature;
     * the result is parsed as JMData.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=User&a=smscode_login")
    Observable<ResponseWrapper<JMData>> smsCodeLogin(@Field("mobile") String mobile, @Field("smscode") String smsCode, @Field("version") String version, @Field("language") String language);

    /**
     * Wrapped in AutoResponseWrapper rather than ResponseWrapper, as is setGoldGemSwitch.
     */
    @GET("?m=Api&c=User&a=random_nickname")
    Observable<AutoResponseWrapper<String>> randomNickname();

    /**
     * device_type is an int parameter and goes into the form as its decimal text.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=App&a=install")
    Observable<ResponseWrapper<InstallResult>> install(@Field("device_brand") String deviceBrand, @Field("device_token") String deviceToken, @Field("device_type") int deviceType, @Field("device_model") String deviceModel, @Field("language") String language, @Field("marketing_channel") String marketingChannel);

    @FormUrlEncoded
    @POST("?m=Api&c=App&a=set_device_push_id")
    Observable<ResponseWrapper<JsonElement>> setDevicePushId(@Field("app_device_id") String appDeviceId, @Field("sydelia_device_id") String sydeliaDeviceId, @Field("app_push_id") String appPushId);

    /**
     * Sends the same two device ids as setDevicePushId, without the push id.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=App&a=set_new_device_token")
    Observable<ResponseWrapper<JsonElement>> setNewDeviceToken(@Field("app_device_id") String appDeviceId, @Field("sydelia_device_id") String sydeliaDeviceId);

    @GET("?m=Api&c=User&a=is_guide_user")
    Observable<ResponseWrapper<JsonElement>> isGuideUser();

    @GET("?m=Api&c=UserExtend&a=account_bind")
    Observable<ResponseWrapper<JsonElement>> getAccountBind(@Query("from_uid") String fromUid);

    /**
     * Sent as GET, so set_flag travels in the query and is signed only through it; the wrapped
     * Integer is the server's reply.
     */
    @GET("?m=Api&c=User&a=set_gold_gem_switch")
    Observable<AutoResponseWrapper<Integer>> setGoldGemSwitch(@Query("set_flag") int setFlag);

    /**
     * Phone number and captcha go in the query string, not a form body, so they are part of the
     * signed query.
     */
    @GET("?m=Api&c=User&a=get_verified")
    Observable<ResponseWrapper<JsonElement>> verifyPhone(@Query("phone_num") String phoneNum, @Query("captcha") String captcha);

    @GET("?m=Api&c=App&a=get_teenager_alert")
    Observable<ResponseWrapper<TeenAgeAlert>> getTeenagerAlert();

    @GET("?m=Api&c=User&a=get_bind_phone_status")
    Observable<ResponseWrapper<BindPhoneInfo>> getBindPhoneStatus();
    /**
     * Posts the profile-style fields to user_edit_for_register; updateProfile sends the identical
     * set to user_edit.
     */
    @FormUrlEncoded
    @POST("?m=Api&c=User&a=user_edit_for_register")
    Observable<ResponseWrapper<JsonElement>> initProfile(@Field("profile") String profile, @Field("intro") String intro, @Field("nickname") String nickname, @Field("avatar") String avatar, @Field("birthday") String birthday, @Field("school") String school, @Field("favorite") String favorite, @Field("cover") String cover, @Field("city_tag") String cityTag, @Field("school_id") String schoolId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("city") String city, @Field("sex") String sex, @Field("whitelist") String whitelist, @Field("contact") String contact, @Field("other_properties") String otherProperties, @Field("version") String version);

    @FormUrlEncoded
    @POST("?m=Api&c=User&a=user_edit")
    Observable<ResponseWrapper<JsonElement>> updateProfile(@Field("profile") String profile, @Field("intro") String intro, @Field("nickname") String nickname, @Field("avatar") String avatar, @Field("birthday") String birthday, @Field("school") String school, @Field("favorite") String favorite, @Field("cover") String cover, @Field("city_tag") String cityTag, @Field("school_id") String schoolId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("city") String city, @Field("sex") String sex, @Field("whitelist") String whitelist, @Field("contact") String contact, @Field("other_properties") String otherProperties, @Field("version") String version);
}

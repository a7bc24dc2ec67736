package com.evneren.gugu.data.remote.api;

import c.b.c_2;
import c.b.e;
import c.b.f;
import c.b.o;
import c.b.t;
import com.google.gson.JsonElement;
import com.evneren.gugu.data.model.config.JMData;
import com.evneren.gugu.data.model.user.InstallResult;
import com.evneren.gugu.data.model.user.TeenAgeAlert;
import com.evneren.gugu.data.model.user.UserInfo;
import com.evneren.gugu.data.model.user.bindstatus.BindPhoneInfo;
import com.evneren.lib.data.response.AutoResponseWrapper;
import com.evneren.lib.data.response.ResponseWrapper;

import io.a.l;

public interface UserApi {
    @f(a = "?m=Api&c=User&a=user_info")
    l<ResponseWrapper<UserInfo>> getUserInfo(@t(a = "user_id") String userId);

    @f(a = "?m=Api&c=NetEase&a=get_user_info")
    l<ResponseWrapper<JsonElement>> getNeteaseUserInfo();

    @e
    @o(a = "?m=Api&c=User&a=follow")
    l<ResponseWrapper<JsonElement>> follow(@c_2(a = "following_id") String followingId, @c_2(a = "version") int version);

    @e
    @o(a = "?m=Api&c=User&a=follow_remove")
    l<ResponseWrapper<JsonElement>> removeFollow(@c_2(a = "following_id") String followingId, @c_2(a = "version") int version);

    @e
    @o(a = "?m=Api&c=User&a=user_edit")
    l<ResponseWrapper<JsonElement>> editUser(@c_2(a = "password") String password, @c_2(a = "intro") String intro, @c_2(a = "nickname") String nickname, @c_2(a = "comment_notify") String commentNotify, @c_2(a = "favorite_notify") String favoriteNotify, @c_2(a = "notify_sound_enabled") String notifySoundEnabled, @c_2(a = "notify_sound") String notifySound, @c_2(a = "sfx") String sfx, @c_2(a = "vibration") String vibration, @c_2(a = "allow_favorite") String allowFavorite, @c_2(a = "hide_all_comics") String hideAllComics, @c_2(a = "sex") String sex, @c_2(a = "location") String location, @c_2(a = "avatar") String avatar, @c_2(a = "year_id") String yearId, @c_2(a = "month_id") String monthId, @c_2(a = "date_id") String dateId, @c_2(a = "version") String version);

    @e
    @o(a = "?m=Api&c=User&a=user_edit_for_register")
    l<ResponseWrapper<JsonElement>> editUserForRegister(@c_2(a = "password") String password, @c_2(a = "intro") String intro, @c_2(a = "nickname") String nickname, @c_2(a = "comment_notify") String commentNotify, @c_2(a = "favorite_notify") String favoriteNotify, @c_2(a = "notify_sound_enabled") String notifySoundEnabled, @c_2(a = "notify_sound") String notifySound, @c_2(a = "sfx") String sfx, @c_2(a = "vibration") String vibration, @c_2(a = "allow_favorite") String allowFavorite, @c_2(a = "hide_all_comics") String hideAllComics, @c_2(a = "sex") String sex, @c_2(a = "location") String location, @c_2(a = "avatar") String avatar, @c_2(a = "year_id") String yearId, @c_2(a = "month_id") String monthId, @c_2(a = "date_id") String dateId, @c_2(a = "version") String version);

    @e
    @o(a = "?m=Api&c=User&a=smscode_login")
    l<ResponseWrapper<JMData>> smsCodeLogin(@c_2(a = "mobile") String mobile, @c_2(a = "smscode") String smsCode, @c_2(a = "version") String version, @c_2(a = "language") String language);

    @f(a = "?m=Api&c=User&a=random_nickname")
    l<AutoResponseWrapper<String>> randomNickname();

    @e
    @o(a = "?m=Api&c=App&a=install")
    l<ResponseWrapper<InstallResult>> install(@c_2(a = "device_brand") String deviceBrand, @c_2(a = "device_token") String deviceToken, @c_2(a = "device_type") int deviceType, @c_2(a = "device_model") String deviceModel, @c_2(a = "language") String language, @c_2(a = "marketing_channel") String marketingChannel);

    @e
    @o(a = "?m=Api&c=App&a=set_device_push_id")
    l<ResponseWrapper<JsonElement>> setDevicePushId(@c_2(a = "app_device_id") String appDeviceId, @c_2(a = "sydelia_device_id") String sydeliaDeviceId, @c_2(a = "app_push_id") String appPushId);

    @e
    @o(a = "?m=Api&c=App&a=set_new_device_token")
    l<ResponseWrapper<JsonElement>> setNewDeviceToken(@c_2(a = "app_device_id") String appDeviceId, @c_2(a = "sydelia_device_id") String sydeliaDeviceId);

    @f(a = "?m=Api&c=User&a=is_guide_user")
    l<ResponseWrapper<JsonElement>> isGuideUser();

    @f(a = "?m=Api&c=UserExtend&a=account_bind")
    l<ResponseWrapper<JsonElement>> getAccountBind(@t(a = "from_uid") String fromUid);

    @f(a = "?m=Api&c=User&a=set_gold_gem_switch")
    l<AutoResponseWrapper<Integer>> setGoldGemSwitch(@t(a = "set_flag") int setFlag);

    @f(a = "?m=Api&c=User&a=get_verified")
    l<ResponseWrapper<JsonElement>> verifyPhone(@t(a = "phone_num") String phoneNum, @t(a = "captcha") String captcha);

    @f(a = "?m=Api&c=App&a=get_teenager_alert")
    l<ResponseWrapper<TeenAgeAlert>> getTeenagerAlert();

    @f(a = "?m=Api&c=User&a=get_bind_phone_status")
    l<ResponseWrapper<BindPhoneInfo>> getBindPhoneStatus();
}

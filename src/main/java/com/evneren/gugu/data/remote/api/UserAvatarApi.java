package com.evneren.gugu.data.remote.api;

import c.b.c_2;
import c.b.e;
import c.b.o;
import com.google.gson.JsonElement;
import com.evneren.lib.data.response.ResponseWrapper;

import io.a.l;

public interface UserAvatarApi {
    @e
    @o(a = "?m=Api&c=User&a=user_edit_avatar")
    l<ResponseWrapper<JsonElement>> editAvatar(@c_2(a = "avatar") String avatar, @c_2(a = "version") int version);
}

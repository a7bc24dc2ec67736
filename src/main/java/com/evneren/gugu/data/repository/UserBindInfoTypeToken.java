/*
 * Gson type token for UserBindInfo, used by UserRepository2.getNeteaseUserInfo to parse the
 * response JSON.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.model.user.UserBindInfo;

public final class UserBindInfoTypeToken extends TypeToken<UserBindInfo> {
    final UserRepository2 outer;

    public UserBindInfoTypeToken(UserRepository2 outer) {
        this.outer = outer;
    }
}

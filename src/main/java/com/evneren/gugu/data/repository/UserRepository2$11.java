package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.model.user.UserBindInfo;

/**
 * Subclass keeps UserBindInfo readable as a generic type for Gson.
 */
public final class UserRepository2$11 extends TypeToken<UserBindInfo> {
    final UserRepository2 outer;

    public UserRepository2$11(UserRepository2 outer) {
        this.outer = outer;
    }
}

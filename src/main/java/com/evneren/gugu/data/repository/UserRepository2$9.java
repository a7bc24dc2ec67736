package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;

public final class UserRepository2$9 extends TypeToken<Integer> {
    final UserRepository2 outer;

    public UserRepository2$9(UserRepository2 outer) {
        this.outer = outer;
    }
}

package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;

/**
 * Captures Integer as a Gson TypeToken type.
 */
public final class UserRepository2$13 extends TypeToken<Integer> {
    final UserRepository2 outer;

    public UserRepository2$13(UserRepository2 outer) {
        this.outer = outer;
    }
}

package com.evneren.gugu.data.repository;

import com.google.gson.JsonElement;

/**
 * Discards the element's content and always yields true.
 */
public final class UserRepository2$10 implements io.reactivex.functions.Function<JsonElement, Boolean> {
    final UserRepository2 outer;

    public UserRepository2$10(UserRepository2 outer) {
        this.outer = outer;
    }

    @Override
    public final Boolean apply(JsonElement element) throws Exception {
        return true;
    }
}

/*
 * Maps each JSON element from a repository call to true, so later steps learn only that the call
 * succeeded, never its body.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.JsonElement;

/**
 * Discards the element's content and always yields true.
 */
public final class AlwaysTrueFunction implements io.reactivex.functions.Function<JsonElement, Boolean> {
    final UserRepository2 outer;

    public AlwaysTrueFunction(UserRepository2 outer) {
        this.outer = outer;
    }

    @Override
    public final Boolean apply(JsonElement element) throws Exception {
        return true;
    }
}

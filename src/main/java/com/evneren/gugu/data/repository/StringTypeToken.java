/*
 * Gson TypeToken that captures String for reading a string field, holding the repository it was
 * built with.
 */
package com.evneren.gugu.data.repository;

import com.evneren.lib.data.response.ApiService;
import com.google.gson.reflect.TypeToken;

public final class StringTypeToken extends TypeToken<String> {
    final ApiService<?> repository;

    public StringTypeToken(ApiService<?> repository) {
        this.repository = repository;
    }
}

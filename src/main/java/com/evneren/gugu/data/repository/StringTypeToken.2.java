package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass that makes String available to Gson as a runtime type.
 */
public final class StringTypeToken extends TypeToken<String> {
    final QiniuRepository repository;

    public StringTypeToken(QiniuRepository repository) {
        this.repository = repository;
    }
}

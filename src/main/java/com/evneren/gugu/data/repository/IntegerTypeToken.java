/*
 * Gson type token for Integer, carrying the type through its generic superclass.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;

public final class IntegerTypeToken extends TypeToken<Integer> {
    final UserRepository2 outer;

    public IntegerTypeToken(UserRepository2 outer) {
        this.outer = outer;
    }
}

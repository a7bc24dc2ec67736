/*
 * Clears the Preferences fresh flag whenever the stream emits and ignores the emitted JSON;
 * SetFreshConsumer sets the same flag from an Integer.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.JsonElement;

public final class ClearFreshConsumer implements io.reactivex.functions.Consumer<JsonElement> {
    final UserRepository2 outer;

    public ClearFreshConsumer(UserRepository2 userRepository2) {
        this.outer = userRepository2;
    }

    @Override
    public final void accept(JsonElement jsonElement) throws Exception {
        com.evneren.gugu.data.preference.Preferences.setFresh(false);
    }
}

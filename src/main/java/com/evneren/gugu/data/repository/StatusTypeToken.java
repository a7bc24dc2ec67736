/*
 * Gson type token whose captured type is String, carrying a reference to the StatusRepository it
 * was created with.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;

public final class StatusTypeToken extends TypeToken<String> {

    final StatusRepository statusRepository;

    public StatusTypeToken(StatusRepository statusRepository) {
        this.statusRepository = statusRepository;
    }
}

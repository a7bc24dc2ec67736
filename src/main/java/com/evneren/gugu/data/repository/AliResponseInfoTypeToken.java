/*
 * Gson TypeToken that captures AliResponseInfo so the type survives erasure; it also keeps the
 * repository passed to its constructor.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.model.ali.AliResponseInfo;

public final class AliResponseInfoTypeToken extends TypeToken<AliResponseInfo> {
    final AliModerationRepository repository;

    public AliResponseInfoTypeToken(AliModerationRepository aliModerationRepository) {
        super();
        repository = aliModerationRepository;
    }
}

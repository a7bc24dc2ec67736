package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;

final class StringTypeToken extends TypeToken<String> {
    final AliModerationRepository repository;

    StringTypeToken(AliModerationRepository aliModerationRepository) {
        repository = aliModerationRepository;
    }
}

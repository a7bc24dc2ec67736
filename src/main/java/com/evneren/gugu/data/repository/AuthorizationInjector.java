/*
 * Writes the signature string it receives into the stored header map under Authorization and
 * returns that same map, so the map is changed in place and any earlier Authorization value is
 * replaced.
 */
package com.evneren.gugu.data.repository;

import java.util.Map;

import io.reactivex.functions.Function;

final class AuthorizationInjector implements Function {
    final AuthorizedParamsMapper mapper;
    final Map headerMap;

    AuthorizationInjector(AuthorizedParamsMapper aliModerationRepository, Map map) {
        this.mapper = aliModerationRepository;
        this.headerMap = map;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        this.headerMap.put("Authorization", (String) obj);
        return this.headerMap;
    }
}

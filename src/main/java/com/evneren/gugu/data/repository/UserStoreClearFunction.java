/*
 * An RxJava step that wipes the current user's preference store whenever a response passes, then
 * forwards that same response.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.data.response.ResponseWrapper;

public final class UserStoreClearFunction implements io.reactivex.functions.Function<ResponseWrapper, ResponseWrapper> {
    final CacheRepository cacheRepository;

    public UserStoreClearFunction(CacheRepository cacheRepository) {
        this.cacheRepository = cacheRepository;
    }

    @Override
    public ResponseWrapper apply(ResponseWrapper responseWrapper) throws Exception {
        // getUserStore() picks the file for the current user id, so the app-wide settings are left
        // alone.
        UserSettings.getUserStore().clear();
        return responseWrapper;
    }
}

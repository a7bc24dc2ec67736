/*
 * Repository over PlaceholderApi that also exposes a LocalMediaLoader through the public final
 * localStore field, which the constructor sets once.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.local.media.LocalMediaLoader;
import com.evneren.gugu.data.remote.api.PlaceholderApi;
import com.evneren.lib.data.response.ApiService;

/**
 * Archive
 */
public final class ArchiveRepository extends ApiService<PlaceholderApi> {

    public final LocalMediaLoader localStore;

    public ArchiveRepository(PlaceholderApi api, LocalMediaLoader localStore) {
        super(api);
        this.localStore = localStore;
    }
}

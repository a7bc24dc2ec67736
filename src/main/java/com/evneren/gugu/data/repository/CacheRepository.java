/*
 * Repository over CreationGroupApi whose package-private constructor lets only classes in this
 * package, such as RepositoryFactory, build it.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.remote.api.CreationGroupApi;
import com.evneren.lib.data.response.ApiService;

/**
 * Cache
 */
public final class CacheRepository extends ApiService<CreationGroupApi> {
    CacheRepository(CreationGroupApi api) {
        super(api);
    }
}

/*
 * Repository over UserAvatarApi with no members beyond a constructor that passes the API to
 * ApiService.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.remote.api.UserAvatarApi;
import com.evneren.lib.data.response.ApiService;

/**
 * Status
 */
public final class StatusRepository extends ApiService<UserAvatarApi> {

    public StatusRepository(UserAvatarApi api) {
        super(api);
    }
}

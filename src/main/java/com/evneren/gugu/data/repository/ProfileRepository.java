/*
 * Repository over UpdateAlertApi that adds nothing beyond passing the API to ApiService.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.remote.api.UpdateAlertApi;
import com.evneren.lib.data.response.ApiService;

/**
 * User
 */
public final class ProfileRepository extends ApiService<UpdateAlertApi> {

    public ProfileRepository(UpdateAlertApi api) {
        super(api);
    }
}

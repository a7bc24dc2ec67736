/*
 * Wraps the app-upgrade api; its constructor is package-private, so only this package can create
 * one.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.remote.api.AppUpgradeApi;
import com.evneren.lib.data.response.ApiService;

public final class RemoteRepository extends ApiService<AppUpgradeApi> {
    RemoteRepository(AppUpgradeApi api) {
        super(api);
    }
}

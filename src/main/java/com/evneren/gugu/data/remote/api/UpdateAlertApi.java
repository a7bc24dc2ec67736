/*
 * Retrofit endpoint that fetches update-alert info as an UpgradeInfo.
 */
package com.evneren.gugu.data.remote.api;

import com.evneren.gugu.data.model.upgrade.UpgradeInfo;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateAlertApi {
    /**
     * A null downloadVersion is left out of the query.
     */
    @GET("?m=Api&c=UpdateAlert&a=get_update_alert_info")
    Observable<ResponseWrapper<UpgradeInfo>> getUpdateAlertInfo(@Query("download_version") String downloadVersion);
}

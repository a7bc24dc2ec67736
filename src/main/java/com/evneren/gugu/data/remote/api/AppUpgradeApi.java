/*
 * Retrofit endpoint that fetches version info for one platform.
 */
package com.evneren.gugu.data.remote.api;

import com.evneren.gugu.data.model.home.AppUpgradeData;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A null platform is left out of the query by Retrofit rather than sent empty.
 */
public interface AppUpgradeApi {
    /**
     * 获取版本信息
     * @param platform 平台
     */
    @GET("?m=Api&c=Lite&a=version_info")
    Observable<ResponseWrapper<AppUpgradeData>> getVersionInfo(@Query("platform") String platform);
}

/*
 * Asks the bi-time server for its current time in a blocking call and pairs that value with the
 * caller's local elapsed time, so that later code can map local time onto server time.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.remote.api.UploadService;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.data.response.ResponseWrapper;
import com.evneren.lib.event.ServerTime;

public final class BiTimeRepository extends ApiService<UploadService> {
    public BiTimeRepository(UploadService api) {
        super(api);
    }

    public final ServerTime syncServerTime(long localTime) throws Exception {
        retrofit2.Response<ResponseWrapper<Long>> response = api.uploadUrl(Config.getBiTimeServer()).execute();
        // All four checks must pass before a ServerTime is built; any failed check ends in an
        // Exception that carries the raw HTTP message.
        if (response.raw().isSuccessful() && response.body() != null && response.body().isOk() && response.body().data != null) {
            ServerTime time = new ServerTime();
            time.serverTime = response.body().data;
            time.localElapsedTime = localTime;
            return time;
        }
        throw new Exception(response.raw().message());
    }
}

package com.evneren.gugu.modules.welcome.api;

import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.gugu.data.model.config.JMData;

import io.reactivex.functions.Function;

/**
 * The login answer of an API request as JMData (new-user flag, profile, bound accounts).
 */
public final class JMDataMapper implements Function<ApiResult, JMData> {
    @Override
    public JMData apply(ApiResult apiResult) throws Exception {
        return apiResult.getSuccess(JMData.class);
    }
}

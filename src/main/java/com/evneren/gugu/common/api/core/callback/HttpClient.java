package com.evneren.gugu.common.api.core.callback;

import com.evneren.gugu.common.api.core.ApiRequest;

/**
 * http请求接口
 */
public interface HttpClient {

    /**
     * 调用请求
     * @param request http请求
     */
    Cancelable enqueue(ApiRequest request);
}

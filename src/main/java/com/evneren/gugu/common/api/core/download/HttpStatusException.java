/*
 * IOException that carries the HTTP status code of a response the fetcher rejected.
 */
package com.evneren.gugu.common.api.core.download;

import java.io.IOException;

/**
 * http 状态异常
 */
public final class HttpStatusException extends IOException {
    final int statusCode;        // http状态码

    public HttpStatusException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}

/*
 * Carries an HTTP status code and body text; ResultCallback.onResponse parses the body.
 */
package com.evneren.gugu.common.api.core;

public final class RawResponse {
    public int code;
    public String body;
}

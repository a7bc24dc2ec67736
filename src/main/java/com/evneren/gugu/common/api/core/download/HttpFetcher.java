/*
 * Abstracts HTTP access for downloads: open returns a body stream with its content length, and
 * fetchHash returns the text of a hash query, which the dispatcher parses as JSON.
 */
package com.evneren.gugu.common.api.core.download;

import java.io.IOException;
import java.io.InputStream;

public interface HttpFetcher {
    FetchResponse open(String url) throws IOException;
    String fetchHash(String url) throws IOException;
    final class FetchResponse {
        final long contentLength;
        final InputStream stream;
        public FetchResponse(InputStream stream, long contentLength) {
            this.stream = stream;
            this.contentLength = contentLength;
        }
    }
}

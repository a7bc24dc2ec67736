/*
 * A UrlResolver that maps a storage key to a full URL under the server base through toServerUrl.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.resolver.UrlResolver;

final class ServerUrlResolver implements UrlResolver {
    @Override
    public final String resolveUrl(String path) {
        return QiniuUrls.toServerUrl(path);
    }
}

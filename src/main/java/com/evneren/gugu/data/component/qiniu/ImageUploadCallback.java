package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.resolver.UploadUrlResolver;
import com.evneren.gugu.data.component.qiniu.resolver.UrlResolver;

/**
 * Where a public image upload can already be found, for the duplicate check before uploading.
 */
final class ImageUploadCallback implements UrlResolver {
    @Override
    public String resolveUrl(String url) {
        return UploadUrlResolver.getInstance().resolveUrl(url);
    }
}

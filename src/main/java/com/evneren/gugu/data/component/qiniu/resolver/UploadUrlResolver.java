/*
 * A singleton resolver that turns a relative upload path into a full URL using a host string
 * cached under key_upload_host, and passes the URL to QiniuUrls.toServerUrl when no such cache
 * entry exists.
 */
package com.evneren.gugu.data.component.qiniu.resolver;

import android.text.TextUtils;

import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.lib.data.cache.CacheInfo;
import com.evneren.lib.data.cache.CacheStore;

/**
 * 七牛链接地址解析器，用于上传
 */
public final class UploadUrlResolver implements UrlResolver {
    private static UploadUrlResolver instance;

    public static UploadUrlResolver getInstance() {
        if(instance == null){
            synchronized (UploadUrlResolver.class){
                if(instance == null){
                    instance = new UploadUrlResolver();
                }
            }
        }
        return instance;
    }

    @Override
    public final String resolveUrl(String url) {
        CacheInfo cacheInfo = CacheStore.read("key_upload_host");
        if(cacheInfo != null){
            String host = cacheInfo.json;
            // An empty URL yields an empty string only when the host is cached; without a cache
            // entry it still goes to toServerUrl.
            if(TextUtils.isEmpty(url)){
                return "";
            }
            url = (!url.startsWith("http://")
                    && !url.startsWith("https://")
                    && !url.startsWith("data://")
                    && !url.startsWith("asset://")
                    && !url.startsWith("content://")
                    && !url.startsWith("file://")
                    && !url.startsWith("res://")) ? host+"/"+url : url;
            return url;
        }
        return QiniuUrls.toServerUrl(url);
    }
}

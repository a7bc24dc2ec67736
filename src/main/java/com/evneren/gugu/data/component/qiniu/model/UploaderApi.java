package com.evneren.gugu.data.component.qiniu.model;

import c.b.c_2;
import c.b.e;
import c.b.f;
import c.b.o;
import c.b.y;

import com.evneren.gugu.data.component.cache.CachePolicy;
import com.evneren.gugu.data.component.cache.Cacheable;
import com.evneren.gugu.data.model.download.DownloadFileInfo;
import com.evneren.lib.data.response.ResponseWrapper;

import io.a.l;

import java.util.concurrent.TimeUnit;

public interface UploaderApi {
    /**
     * Form-encoded post; the file to delete is passed as "key".
     */
    @o(a = "?m=Api&c=App&a=qiniu_delete_file")
    @e
    l<ResponseWrapper<Object>> deleteFile(@c_2(a = "key") String key);

    /**
     * Cached for 6 hours under BestCache, with keys not prefixed by user.
     */
    @f
    @Cacheable(policy = CachePolicy.BestCache, maxAge = 6, unit = TimeUnit.HOURS, prefixWithUser = false)
    l<DownloadFileInfo> getFileInfo(@y String url);
}

/*
 * Checks the HTTP response cache against the shared ApiServer, which ApiStandIn.start() points the
 * settings and DataConfig.store at. One test reads a file's info twice and removes the file from
 * the server between the reads, so equal answers show that the second came from the cache. The
 * other calls an endpoint marked cache-only while nothing is cached, and expects the request to
 * fail with HTTP 504.
 */
package com.evneren.gugu.data.component.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evneren.gugu.FileUploader;
import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.model.download.DownloadFileInfo;
import com.evneren.lib.data.DataConfig;
import com.evneren.lib.data.response.ResponseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import apistub.ApiServer;
import io.reactivex.Observable;
import retrofit2.HttpException;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorTest {

    @Test
    public void bestCacheAnswersFromTheCacheWhileTheEntryIsFresh() {
        ApiServer server = ApiStandIn.start();
        byte[] bytes = "cached file".getBytes();
        server.state.files.put("cache/info.bin", bytes);
        // Both reads use this exact URL, so the second request can match the entry the first one
        // stored.
        String url = server.url() + "files/cache/info.bin?qhash/md5";

        DownloadFileInfo first = FileUploader.getUploaderRepository().api.getFileInfo(url).blockingFirst();
        // the server no longer has the file: only the cached answer can come back
        server.state.files.remove("cache/info.bin");
        // This read only succeeds if the first answer was cached, because the file is already gone
        // from the server.
        DownloadFileInfo second = FileUploader.getUploaderRepository().api.getFileInfo(url).blockingFirst();

        assertEquals(bytes.length, first.fileSize);
        assertEquals(first.hash, second.hash);
        assertEquals(first.fileSize, second.fileSize);
    }

    interface CachedOnlyApi {
        /**
         * OnlyCache with a one-hour maxAge: nothing has been cached for this path, so the call is
         * expected to end in an error.
         */
        @Cacheable(policy = CachePolicy.OnlyCache, maxAge = 1, unit = TimeUnit.HOURS)
        @GET("?m=Api&c=App&a=cached_only")
        Observable<ResponseWrapper<Object>> read();
    }

    @Test
    public void onlyCacheReportsAMissAsAnUnsatisfiableRequest() {
        ApiStandIn.start();
        // test() subscribes, and errors().get(0) takes the first error; it throws if the call
        // emitted no error at all.
        Throwable error = DataConfig.store.get(CachedOnlyApi.class).read().test().errors().get(0);

        // The error's text is the assertion message, so a failure shows what arrived instead.
        assertTrue(String.valueOf(error), error instanceof HttpException);
        assertEquals(504, ((HttpException) error).code());
    }
}

package com.evneren.gugu.data.component.cache;

import static org.junit.Assert.assertEquals;

import com.evneren.gugu.FileUploader;
import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.model.download.DownloadFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorTest {

    @Test
    public void bestCacheAnswersFromTheCacheWhileTheEntryIsFresh() {
        ApiServer server = ApiStandIn.start();
        byte[] bytes = "cached file".getBytes();
        server.state.files.put("cache/info.bin", bytes);
        String url = server.url() + "files/cache/info.bin?qhash/md5";

        DownloadFileInfo first = FileUploader.getUploaderRepository().api.getFileInfo(url).blockingFirst();
        // the server no longer has the file: only the cached answer can come back
        server.state.files.remove("cache/info.bin");
        DownloadFileInfo second = FileUploader.getUploaderRepository().api.getFileInfo(url).blockingFirst();

        assertEquals(bytes.length, first.fileSize);
        assertEquals(first.hash, second.hash);
        assertEquals(first.fileSize, second.fileSize);
    }
}

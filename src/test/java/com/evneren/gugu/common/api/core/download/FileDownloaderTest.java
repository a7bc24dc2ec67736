/*
 * Checks FileDownloader against the local ApiServer. A file the server has lands at the target
 * path with its bytes intact and no leftover .tmp file beside it. A missing file, and a file whose
 * md5 query gets no hash back, both end in onFailed. Each download reports to its own Outcome
 * listener, whose await pumps the Robolectric main looper until a callback arrives, so callbacks
 * posted to the main thread are seen.
 */
package com.evneren.gugu.common.api.core.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evneren.gugu.GuguConfig;
import com.evneren.gugu.data.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records every callback in arrival order: a success adds the DownloadResult and a failure
     * adds the string "failed", so callers tell them apart by type.
     */
    static final class Outcome implements DownloadListener {
        final List<Object> results = new ArrayList<>();

        @Override
        public void onFailed() {
            results.add("failed");
        }

        @Override
        public void onComplete(DownloadResult result) {
            results.add(result);
        }

        /**
         * Polls for up to 10 seconds, idling the main looper in each 20 ms round so queued
         * callbacks run, then requires exactly one entry, so a listener that was called twice also
         * fails the test.
         */
        Object await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (results.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                TimeUnit.MILLISECONDS.sleep(20);
            }
            assertEquals(1, results.size());
            return results.get(0);
        }
    }

    @Test
    public void writesADownloadToItsFileAndReportsAFailedOne() throws Exception {
        ApiServer server = ApiStandIn.start();
        String files = server.url() + "files/";
        // Server images (under the files url) are checked against the server's md5 on the way.
        GuguConfig.init(tmp.newFolder("cache"), false, new String[]{files}, new OkHttpClient());
        byte[] data = "not really a png".getBytes();
        server.state.files.put("covers/a.png", data);

        File target = new File(tmp.getRoot(), "out/a.png");
        Outcome done = new Outcome();
        FileDownloader.download(files + "covers/a.png", target.getAbsolutePath(), done);
        DownloadResult result = (DownloadResult) done.await();
        assertEquals(target, result.targetFile);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        // Success must leave only the target file; a .tmp sibling still present would mean a
        // partial file was left behind.
        assertFalse(new File(target.getAbsolutePath() + ".tmp").exists());

        Outcome missing = new Outcome();
        FileDownloader.download(files + "covers/missing.png", new File(tmp.getRoot(), "out/b.png").getAbsolutePath(), missing);
        assertEquals("failed", missing.await());

        // One whose md5 the server doesn't confirm is reported as failed too, not left waiting.
        ApiServer.route("GET /files/covers/bad.png", call -> call.rawQuery.startsWith("qhash/md5")
                ? ApiServer.Raw.json(200, new com.google.gson.JsonObject()) : new ApiServer.Raw(200, "image/png", data));
        // The route answers any request whose raw query starts with qhash/md5 with an empty JSON
        // object, so no hash comes back, and every other GET with the PNG bytes.
        Outcome bad = new Outcome();
        FileDownloader.download(files + "covers/bad.png", new File(tmp.getRoot(), "out/c.png").getAbsolutePath(), bad);
        assertEquals("failed", bad.await());
    }
}

/*
 * Replaces BiReporter's upload endpoint with a Server that answers from a queue of results and
 * records each body, prefixed by its report version. It then checks that events stay in
 * BiEventStore until an upload succeeds. The first report is answered with 4, a failure, and stays
 * stored. The second upload carries both events in order and is answered with 1, after which the
 * store empties. The test waits with timed polls and a sleep loop, so the upload may finish on
 * another thread.
 */
package com.evneren.lib.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BiReporterTest {
    /**
     * Answers each upload with the next queued result (4 = failed).
     */
    static final class Server implements ClickInfo {
        final LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<>();

        @Override
        public StickerGuidePopup report(int reportVersion, Map<String, String> params, String content) throws Exception {
            StickerGuidePopup answer = new StickerGuidePopup();
            // take blocks until a result is queued; both results are queued before any report, so
            // no upload waits here.
            answer.result = results.take();
            bodies.put(reportVersion + ":" + content);
            return answer;
        }

        @Override
        public ServerTime getServerTime(long localDeviceElapsedTime) {
            ServerTime time = new ServerTime();
            // The server time is fixed, and the local elapsed time passed in is echoed back.
            time.serverTime = 1_000_000;
            time.localElapsedTime = localDeviceElapsedTime;
            return time;
        }
    }

    @Test
    public void storesEventsUntilAnUploadSucceeds() throws Exception {
        Server server = new Server();
        // Results are used in order: 4 for the first upload and 1 for the second.
        server.results.put(4);
        server.results.put(1);
        BiReporter.init("app-key", "1.0", "test", "device", "app-device", "sydelia-device");
        BiReporter.enableAnonymous();
        BiReporter.setClickInfo(server);

        BiReporter.reportImmediate("home", "tap", "publish", "all");
        String first = server.bodies.poll(10, TimeUnit.SECONDS);
        assertNotNull("first upload", first);
        // The first body must carry report version 2.
        assertTrue(first, first.startsWith("2:"));
        assertEquals("home", eventIds(first).get(0).getAsJsonObject().get("event_id").getAsString());
        // the failed upload left the event in the store
        assertEquals(1, BiEventStore.queryEvents().size());

        BiReporter.reportImmediate("detail", "tap", "like", "home");
        JsonArray second = eventIds(server.bodies.poll(10, TimeUnit.SECONDS));
        // The stored event from the failed upload is sent again, together with the new one, oldest
        // first.
        assertEquals(2, second.size());
        assertEquals("home", second.get(0).getAsJsonObject().get("event_id").getAsString());
        assertEquals("detail", second.get(1).getAsJsonObject().get("event_id").getAsString());
        // Polls up to 50 times at 100 ms each, about five seconds, for the store to empty.
        for (int i = 0; i < 50 && !BiEventStore.queryEvents().isEmpty(); i++) Thread.sleep(100);
        assertTrue(BiEventStore.queryEvents().isEmpty());
    }

    private static JsonArray eventIds(String body) {
        // substring(2) drops a one-character version and its colon, so "2:[...]" becomes "[...]".
        return JsonParser.parseString(body.substring(2)).getAsJsonArray();
    }
}

/*
 * Drives BatchQueue with a callback that records each upload and succeeds or fails by a flag,
 * while Robolectric's SystemClock controls time. The single test follows one path. An unforced
 * flush waits for a whole batch, and a full batch of three is uploaded. A failure schedules a
 * retry and holds later unforced flushes until the clock moves on. The failed batch is then
 * retried first, and its items are reported sent. Finally a forced flush sends the short
 * remainder.
 */
package com.evneren.lib.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class BatchQueueTest {
    static final class Callback implements BatchQueue.BatchCallback<String> {
        final List<List<String>> uploads = new ArrayList<>();
        final List<String> sent = new ArrayList<>();
        boolean succeed;
        long nextRetryTime;

        @Override public List<String> loadItems() { return new ArrayList<>(); }
        @Override public void onItemAdded(String item) { }
        @Override public boolean canFlush() { return true; }
        /**
         * Moves up to batchSize items from the head of pending into out, so each batch holds the
         * oldest items in order.
         */
        @Override public void takeBatch(LinkedList<String> pending, int batchSize, List<String> out) {
            for (int i = 0; i < batchSize && !pending.isEmpty(); i++) out.add(pending.pollFirst());
        }
        @Override public boolean uploadBatch(List<String> items) {
            // The upload is recorded as a copy of the list at the time of the call.
            uploads.add(new ArrayList<>(items));
            return succeed;
        }
        @Override public void onItemSent(String item) { sent.add(item); }
        @Override public void scheduleRetry(int retryCount, long nextRetryTime) { this.nextRetryTime = nextRetryTime; }
    }

    @Test
    public void sendsWholeBatchesAndRetriesFailedOnesFirstAfterBackOff() {
        Callback callback = new Callback();
        BatchQueue<String> queue = new BatchQueue<>(callback);
        // The batch size is set directly on the field.
        queue.batchSize = 3;

        queue.enqueue("a");
        queue.enqueue("b");
        // Two items are below the batch size of three, so an unforced flush sends nothing.
        queue.flush(false);
        assertTrue("no upload before a whole batch", callback.uploads.isEmpty());

        queue.enqueue("c");
        queue.enqueue("d");
        queue.flush(false);
        // The first three items go out together, and "d" stays pending.
        assertEquals(Arrays.asList(Arrays.asList("a", "b", "c")), callback.uploads);
        // the failed batch is due again 3 s (one failure) plus 1 s after the attempt
        assertEquals(SystemClock.uptimeMillis() + 4000, callback.nextRetryTime);

        callback.succeed = true;
        // Even with uploads now succeeding, an unforced flush inside the back-off sends nothing.
        queue.flush(false);
        assertEquals("back-off holds unforced flushes", 1, callback.uploads.size());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // After the clock moves on three seconds, the retry sends the failed batch again before
        // "d".
        queue.flush(false);
        assertEquals(Arrays.asList("a", "b", "c"), callback.uploads.get(1));
        assertEquals(Arrays.asList("a", "b", "c"), callback.sent);

        // A forced flush sends "d" alone, though it is short of a batch.
        queue.flush(true);
        assertEquals("a forced flush sends what is left", Arrays.asList("d"), callback.uploads.get(2));
    }
}

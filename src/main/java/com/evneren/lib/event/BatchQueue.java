/*
 * Gathers items in memory and hands them to a callback in batches, backing off after failed
 * uploads. Items arrive through enqueue, or through callback.loadItems via loadPending when the
 * queue is empty. flush takes a batch under the lock, uploads it outside the lock, and on failure
 * puts the batch back at the front and schedules a retry. Every access to pending holds lock;
 * retry count and last attempt time are atomics read by computeNextAttemptTime.
 */
package com.evneren.lib.event;

import android.os.SystemClock;

import com.evneren.lib.base.AppLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class BatchQueue<E> {
    private final Object lock = new Object();
    private final LinkedList<E> pending = new LinkedList<>();
    /**
     * Set once pending reaches 300 items; while it is set, enqueue stops appending. Only
     * loadPending resets it, and only when pending is empty.
     */
    private final AtomicBoolean full = new AtomicBoolean(false);
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private final AtomicLong lastAttemptTime = new AtomicLong(0);
    private final BatchCallback<E> callback;
    /**
     * Package-private. This is the item count an unforced flush waits for, and the limit passed to
     * takeBatch.
     */
    int batchSize = 30;

    public BatchQueue(BatchCallback<E> callback) {
        this.callback = callback;
    }

    public final void loadPending() {
        synchronized (lock) {
            // Refills only from an empty queue, so repeated calls cannot load the same stored
            // items twice.
            if (pending.size() <= 0 && callback != null) {
                List<E> all = callback.loadItems();
                pending.addAll(all);
                full.set(pending.size() >= 300);
            }
        }
    }

    public final void enqueue(E event) {
        synchronized (lock) {
            // When full, the event is not kept in memory, but onItemAdded still receives it.
            if (!full.get()) {
                pending.addLast(event);
                if (pending.size() >= 300) {
                    full.set(true);
                }
            }
            if (callback != null) {
                callback.onItemAdded(event);
            }
        }
    }

    public final void flush(boolean force) {
        // If canFlush returns false, nothing is taken and no retry is scheduled.
        if (callback != null && callback.canFlush()) {
            List<E> eventList = new ArrayList<>();
            boolean isSuccessful = false;
            try {
                synchronized (lock) {
                    // An unforced call before the back-off time does nothing. For example, after 2
                    // failures the call waits until 6000 ms past the last attempt.
                    if (force || SystemClock.uptimeMillis() >= computeNextAttemptTime()) {
                        // Unless forced or full, wait until a whole batch has accumulated
                        boolean ready = !force && !full.get() ? pending.size() >= batchSize : pending.size() > 0;
                        if (ready) {
                            callback.takeBatch(pending, batchSize, eventList);
                        }
                    }
                }
                // The upload runs outside the lock, so enqueue and loadPending are not blocked
                // while it is in flight.
                if (!eventList.isEmpty()) {
                    isSuccessful = callback.uploadBatch(eventList);
                    if (isSuccessful) {
                        for (E e : eventList) {
                            callback.onItemSent(e);
                        }
                        loadPending();
                        retryCount.set(0);
                        lastAttemptTime.set(SystemClock.uptimeMillis());
                        // With retryCount reset to 0 the next attempt time equals now, so the
                        // follow-up is scheduled 1000 ms from now.
                        callback.scheduleRetry(retryCount.get(), computeNextAttemptTime() + 1000);
                        return;
                    }
                }
            } catch (Throwable e) {
                AppLog.error(e);
            }
            // isSuccessful comes only from uploadBatch, so an exception in takeBatch or
            // uploadBatch ends here with the batch still in eventList.
            if (!isSuccessful && !eventList.isEmpty()) {
                synchronized (lock) {
                    // Reinserted at index 0, so the failed batch goes out again before items
                    // enqueued since.
                    pending.addAll(0, eventList);
                }
                retryCount.set(retryCount.get() + 1);
                lastAttemptTime.set(SystemClock.uptimeMillis());
                // After the third failure, for example, retryCount is 3, giving a 9000 ms wait and
                // a retry scheduled 10000 ms after this attempt.
                callback.scheduleRetry(retryCount.get(), computeNextAttemptTime() + 1000);
            }
        }
    }

    // Back-off grows by 3 s per failed attempt, capped at 15 minutes
    private long computeNextAttemptTime() {
        long timeSpan = 3000L * retryCount.get();
        // The 900000 ms cap is reached at 300 failed attempts (300 × 3000).
        timeSpan = Math.min(timeSpan, 900000);
        return lastAttemptTime.get() + timeSpan;
    }

    public interface BatchCallback<T> {
        List<T> loadItems();

        void onItemAdded(T item);

        boolean canFlush();

        void takeBatch(LinkedList<T> pending, int batchSize, List<T> eventList);

        boolean uploadBatch(List<T> eventList) throws Exception;

        void onItemSent(T item);

        void scheduleRetry(int retryCount, long nextRetryTime);
    }
}

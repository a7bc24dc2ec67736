/*
 * Collects analytics events in two formats, persists them and uploads them in batches through a
 * ClickInfo that the app supplies. Public static calls stamp device, user and session fields onto
 * an event and post it to a record thread, which enqueues it in one of two BatchQueues. The record
 * thread then posts flush messages to a separate report thread, which uploads batches, syncs
 * server time and sends heartbeats. No event is accepted until tryStart sees every required
 * identity field and a ClickInfo. Activity lifecycle callbacks open sessions, emit enter, wakeup,
 * standby and leave events, and decide whether heartbeats are scheduled.
 */
package com.evneren.lib.event;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.Logger;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.evneren.lib.base.codec.Hex.hex;

/**
 * Singleton created lazily by getInstance. The constructor registers Android callbacks and starts
 * two handler threads, so the first static call has those side effects and needs
 * AppContext.getApplication() to be ready.
 */
public class BiReporter {
    /**
     * Runs on the record thread. Message 0 initialises: a new session, pending events loaded,
     * first flushes and the periodic force flush. Message 1 enqueues a BiEventV1 and message 2
     * enqueues a BiEventV2. Each enqueue is handed to the report thread as a flush message, so
     * enqueuing and uploading run on separate threads.
     */
    static final class RecordHandler extends Handler {
        /**
         * Held weakly so the handler does not keep the reporter reachable; if the reporter has
         * been collected, incoming messages are ignored.
         */
        WeakReference<BiReporter> reporterRef;

        RecordHandler(Looper looper, BiReporter reporter) {
            super(looper);
            reporterRef = new WeakReference<>(reporter);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Any Throwable is logged and swallowed, so a bad message cannot escape handleMessage
            // on this thread.
            try {
                int what;
                BiReporter reporter = reporterRef.get();
                if (reporter != null) {
                    what = msg.what;
                    if (what != 0) {
                        if (what != 1) {
                            // A message whose obj has an unexpected type is dropped without a log.
                            if (what == 2 && (msg.obj instanceof BiEventV2)) {
                                BiEventV2 item = (BiEventV2) msg.obj;
                                reporter.eventV2Queue.enqueue(item);
                                reporter.logger.debug("do add eventV2");
                                // arg1 carries the flushHint from addEventV2. A value of 1, used
                                // by reportImmediate, cancels any pending force flush and forces
                                // one now; any other value requests a normal V2 flush. Example: an
                                // 'enter' event from onActivityCreated has hint 1, so it is
                                // flushed without waiting for the 30000 ms force-flush timer.
                                if (msg.arg1 == 1) {
                                    reporter.reportHandler.removeMessages(6);
                                    reporter.reportHandler.sendEmptyMessage(6);
                                } else {
                                    reporter.reportHandler.sendEmptyMessage(5);
                                }
                            }
                        } else if (msg.obj instanceof BiEventV1) {
                            BiEventV1 item2 = (BiEventV1) msg.obj;
                            reporter.eventV1Queue.enqueue(item2);
                            reporter.logger.debug("do add eventV1");
                            // V1 events always request a normal flush; only the V2 path can force
                            // one per event.
                            reporter.reportHandler.sendEmptyMessage(3);
                        }
                    } else {
                        reporter.logger.debug("do INIT");
                        // Starts a fresh session id and clears the previous-event chain.
                        refreshSession();
                        // Pending events are loaded into both queues before the first flushes
                        // below are posted.
                        reporter.eventV1Queue.loadPending();
                        reporter.eventV2Queue.loadPending();
                        reporter.reportHandler.sendEmptyMessage(3);
                        reporter.reportHandler.sendEmptyMessage(5);
                        // Starts the periodic V2 force flush; case 6 reschedules itself each time
                        // it runs.
                        reporter.reportHandler.sendEmptyMessageDelayed(6, reporter.forceFlushIntervalMillis);
                    }
                }
            } catch (Throwable e) {
                AppLog.error(e);
            }
        }
    }

    /**
     * Runs on the report thread, where flushes, server time sync and heartbeats happen. Messages 3
     * and 4 flush the V1 queue normally or forced, 5 and 6 do the same for the V2 queue, 8 syncs
     * server time with retries, and 9 sends an idle heartbeat.
     */
    static final class ReportHandler extends Handler {
        WeakReference<BiReporter> reporterRef;

        ReportHandler(Looper looper, BiReporter reporter) {
            super(looper);
            reporterRef = new WeakReference<>(reporter);
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                BiReporter reporter = reporterRef.get();
                if (reporter != null) {
                    switch (msg.what) {
                        case 3:
                            reporter.logger.debug("do WHAT_REPORT_FLUSH_V1");
                            reporter.eventV1Queue.flush(false);
                            break;
                        case 4:
                            reporter.logger.debug("do WHAT_REPORT_FORCE_FLUSH_V1");
                            reporter.eventV1Queue.flush(true);
                            break;
                        case 5:
                            reporter.logger.debug("do WHAT_REPORT_FLUSH_V2");
                            reporter.eventV2Queue.flush(false);
                            break;
                        case 6:
                            reporter.logger.debug("do WHAT_REPORT_FORCE_FLUSH_V2");
                            reporter.eventV2Queue.flush(true);
                            // Re-posting itself makes the V2 force flush periodic, every
                            // forceFlushIntervalMillis (30000 ms unless setBatchConfig changed
                            // it).
                            sendEmptyMessageDelayed(6, reporter.forceFlushIntervalMillis);
                            break;
                        case 8:
                            reporter.logger.debug("do WHAT_SYNC_SERVER_TIME");
                            // Server time is only requested while no base is known; serverTimeBase
                            // is assigned only here, so a nonzero base is never fetched again.
                            if (reporter.serverTimeBase == 0) {
                                ClickInfo clickInfo = reporter.clickInfo;
                                if (clickInfo != null) {
                                    try {
                                        // The response pairs a server time with the local
                                        // elapsedRealtime it corresponds to; fillSyncTime projects
                                        // event times from this pair.
                                        ServerTime time = clickInfo.getServerTime(SystemClock.elapsedRealtime());
                                        reporter.serverTimeBase = time.serverTime;
                                        reporter.elapsedTimeBase = time.localElapsedTime;
                                    } catch (Exception e) {
                                        reporter.logger.error(e.getMessage(), e);
                                    }
                                    // A thrown exception or a zero server time counts as one
                                    // failed attempt; the exception is logged, not rethrown.
                                    if (reporter.serverTimeBase == 0) {
                                        reporter.syncRetryCount++;
                                    }
                                }
                            }
                            // retry until the server time is known or the retry limit is reached
                            if (reporter.serverTimeBase == 0 && reporter.syncRetryCount < reporter.maxSyncRetryCount) {
                                // With the defaults this allows at most 10 failed attempts, 10000
                                // ms apart; after that serverTimeBase stays 0 and fillSyncTime
                                // sets no syncTime.
                                reporter.reportHandler.sendEmptyMessageDelayed(8, reporter.syncRetryIntervalMillis);
                            }
                            break;
                        case 9:
                            reporter.logger.debug("do WHAT_REPORT_HEARD_BEAT");
                            // A heartbeat is only sent while started. It bypasses the record
                            // thread: the idle event is filled and enqueued here and then force
                            // flushed at once.
                            if (reporter.started.get()) {
                                StickerStatefulEvent statefulEvent = new StickerStatefulEvent();
                                statefulEvent.tag = 1;
                                statefulEvent.act = "idle";
                                statefulEvent.pos = "global";
                                statefulEvent.refer = "all";
                                BiEventV2 eventV2 = new BiEventV2();
                                eventV2.extra = statefulEvent.toJsonObject();
                                // fillEventV2 also advances previousEventId, so heartbeats join
                                // the session's event chain.
                                reporter.fillEventV2(eventV2);
                                reporter.eventV2Queue.enqueue(eventV2);
                                reporter.eventV2Queue.flush(true);
                                break;
                            }
                            break;
                    }
                }
            } catch (Throwable e) {
                AppLog.error(e);
            }
        }
    }

    /**
     * Lazily created singleton; see getInstance.
     */
    private static BiReporter instance;
    private int age;
    private String appDeviceId;
    private final String abi;
    private int appSubVersion;
    private String appVersion;
    private String channel;
    private ClickInfo clickInfo;
    private final String deviceBrand;
    private String deviceId;
    private final String deviceModel;
    private String sydeliaDeviceId;
    /**
     * Local elapsedRealtime paired with serverTimeBase. Both are set together by message 8 and
     * read by fillSyncTime.
     */
    private long elapsedTimeBase;
    /**
     * Period of the V2 force flush; the default is 30000 ms and setBatchConfig changes it.
     */
    private long forceFlushIntervalMillis;
    /**
     * Set true when the first activity is created or the app wakes up, false when the last
     * activity stops. The V2 retry callback schedules heartbeats only while it is true.
     */
    private boolean foreground;
    private long heartbeatIntervalMillis;
    private String appKey;
    private final BatchQueue<BiEventV1> eventV1Queue;
    private final BatchQueue<BiEventV2> eventV2Queue;
    private final Logger logger;
    private int maxSyncRetryCount;
    private String oaid;
    /**
     * eventId of the last V2 event filled in the current session. It is copied into the next event
     * as its predecessor and reset by refreshSession.
     */
    private String previousEventId;
    private final RecordHandler recordHandler;
    private final ReportHandler reportHandler;
    private final String system;
    private String token;
    /**
     * Gate for all event intake: addEventV1, addEventV2 and heartbeats do nothing while it is
     * false. Only tryStart sets it.
     */
    private final AtomicBoolean started;

    /**
     * Network class from getNetType, refreshed on each connectivity broadcast and copied into V2
     * events.
     */
    private int netType;
    /**
     * Zero means no server time is known yet.
     */
    private long serverTimeBase;
    private int sex;
    private String userId;
    /**
     * When true, tryStart no longer requires userId and token.
     */
    private final AtomicBoolean anonymousAllowed;
    /**
     * Counts failed server time syncs against maxSyncRetryCount; it is not reset after
     * construction.
     */
    private int syncRetryCount;
    private long syncRetryIntervalMillis;

    /**
     * When true, creating the first activity starts a new session.
     */
    private boolean sessionRefreshEnabled;
    /**
     * Random UUID of the current session. An event gets a syncTime only while its sessionId still
     * matches this value.
     */
    private String sessionId;

    /**
     * Sets defaults, hooks network and activity callbacks, builds both queues, then starts the
     * record and report threads. The INIT message is sent last, so the queues and handlers already
     * exist when it runs.
     */
    private BiReporter() {
        this.logger = new Logger("BiManager");
        this.started = new AtomicBoolean(false);
        this.anonymousAllowed = new AtomicBoolean(false);
        this.sessionRefreshEnabled = true;
        this.system = "android_" + Build.VERSION.RELEASE;
        this.deviceModel = Build.MODEL;
        this.deviceBrand = Build.BRAND;
        this.abi = DeviceInfo.getAbis();
        this.maxSyncRetryCount = 10;
        this.syncRetryCount = 0;
        this.syncRetryIntervalMillis = 10000;
        this.heartbeatIntervalMillis = 10000;
        this.foreground = true;
        this.forceFlushIntervalMillis = 30000;
        this.netType = getNetType();

        // Keeps netType current for events filled later.
        AppContext.getApplication().registerReceiver(new BroadcastReceiver() {
            public final void onReceive(Context context, Intent intent) {
                BiReporter.this.netType = getNetType();
            }
        }, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // These counters track how many activities are created, started and resumed. Transitions
        // between 0 and 1 mark the app-level enter, wakeup and background moments.
        AppContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            int createdCount = 0;
            int startedCount = 0;
            int lastStartedHash;
            int resumedCount = 0;

            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                createdCount++;
                logger.debug("create:created count - " + createdCount + ":" + pageNameOf(activity));
                // First activity after none were alive: the app is marked foreground, gets a new
                // session, and an immediate 'enter' event named after the page is sent.
                if (createdCount == 1) {
                    BiReporter.this.foreground = true;
                    if (BiReporter.this.sessionRefreshEnabled) {
                        refreshSession();
                    }

                    BiReporter.reportImmediate(pageNameOf(activity), "enter", "global", "all");
                }
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                startedCount++;
                logger.debug("start:started count - " + startedCount + ":" + pageNameOf(activity));
                // A return to the foreground showing the same activity that was last started
                // counts as 'wakeup'. Example: the user leaves activity A (startedCount 1 to 0,
                // standby) and comes back to A; startedCount becomes 1 and the hash matches, so
                // 'wakeup' is sent. Coming back to a different activity sends nothing here.
                if (startedCount == 1 && lastStartedHash == activity.hashCode()) {
                    BiReporter.this.foreground = true;
                    BiReporter.reportImmediate(pageNameOf(activity), "wakeup", "global", "all");
                }

                // Recorded on every start, so the next background-to-foreground transition can
                // compare against it.
                lastStartedHash = activity.hashCode();
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                resumedCount++;
                logger.debug("resume:resumed count - " + resumedCount + ":" + pageNameOf(activity));
            }

            @Override
            public final void onActivityPaused(Activity activity) {
                resumedCount--;
                logger.debug("pause:resumed count - " + resumedCount + ":" + pageNameOf(activity));
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                startedCount--;
                logger.debug("stop:started count - " + startedCount + ":" + pageNameOf(activity) + ":" + activity.isFinishing());
                // The last visible activity has stopped. The app is treated as background, pending
                // heartbeats are cancelled, and an immediate event is sent: 'leave' when the
                // activity is finishing, otherwise 'standby'.
                if (startedCount == 0) {
                    BiReporter.this.foreground = false;
                    BiReporter.this.reportHandler.removeMessages(9);

                    if (activity.isFinishing()) {
                        BiReporter.reportImmediate(pageNameOf(activity), "leave", "global", "all");
                    } else {
                        BiReporter.reportImmediate(pageNameOf(activity), "standby", "global", "all");
                    }
                }
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                createdCount--;
                logger.debug("destroy:created count - " + createdCount + ":" + pageNameOf(activity));
            }

            // An activity that doesn't implement ActivityLifecycleListener yields null, so its
            // lifecycle events carry a null eventId.
            private String pageNameOf(Activity activity) {
                if (activity instanceof ActivityLifecycleListener) {
                    return ((ActivityLifecycleListener) activity).getPageName();
                }
                return null;
            }
        });

        // V1 queue: added items are written to the legacy event store and deleted from it once
        // sent.
        eventV1Queue = new BatchQueue<>(new BatchQueue.BatchCallback<BiEventV1>() {
            @Override
            public final void onItemSent(BiEventV1 item) {
                BiEventStore.deleteLegacyEvent(item);
            }

            @Override
            public final void onItemAdded(BiEventV1 item) {
                BiEventStore.insertLegacyEvent(item);
            }

            @Override
            public final List<BiEventV1> loadItems() {
                return BiEventStore.queryLegacyEvents();
            }

            @Override
            public final void takeBatch(LinkedList<BiEventV1> recordList, int batchSize, List<BiEventV1> destList) {
                int type = -1;

                for (int i = 0; i < batchSize; i++) {
                    BiEventV1 item = recordList.pollFirst();
                    if (item == null) break;
                    if (i == 0) type = item.contentHash();

                    if (type == item.contentHash()) {
                        destList.add(item);
                    } else {
                        recordList.addFirst(item);
                        break;
                    }
                }
            }

            @Override
            public final boolean canFlush() {
                return BiReporter.this.clickInfo != null;
            }

            @Override
            public final boolean uploadBatch(List<BiEventV1> eventList) throws Exception {
                Map<String, String> uploadInfoMap = new HashMap<>();
                BiEventV1 baseEvent = eventList.get(0);
                uploadInfoMap.put("channel", hex(baseEvent.channel));
                uploadInfoMap.put("deviceId", hex(baseEvent.deviceId));
                uploadInfoMap.put("system", hex(baseEvent.system));
                uploadInfoMap.put("deviceModel", hex(deviceModel));
                uploadInfoMap.put("deviceBrand", hex(deviceBrand));
                uploadInfoMap.put("appVersion", hex(baseEvent.appVersion));
                uploadInfoMap.put("appSubVersion", hex(String.valueOf(baseEvent.appSubVersion)));
                // netType is read fresh here, not from the event.
                uploadInfoMap.put("netType", hex(String.valueOf(getNetType())));
                uploadInfoMap.put("token", hex(baseEvent.token));
                uploadInfoMap.put("userId", hex(baseEvent.userId));

                JsonArray items = new JsonArray();
                for (BiEventV1 item : eventList) {
                    JsonObject itemJson = new JsonObject();
                    itemJson.addProperty("type", item.eventType);
                    itemJson.addProperty("id", item.eventId);
                    itemJson.addProperty("time", item.time);
                    itemJson.add("ext", JsonUtils.toJsonTree(item.extras));
                    items.add(itemJson);
                }

                // A positive result other than 4 returns true; any other result returns false, and
                // an exception from report propagates to the caller.
                StickerGuidePopup result = clickInfo.report(1, uploadInfoMap, items.toString());
                return result.result > 0 && result.result != 4;
            }

            @Override
            public final void scheduleRetry(int errorCount, long retryDelay) {
                reportHandler.removeMessages(3);
                reportHandler.sendEmptyMessageAtTime(3, retryDelay);
                logger.debug("report EventV1 finish:" + errorCount + ":" + retryDelay);
            }
        });

        // V2 queue: added items are written to the event store and deleted from it once sent.
        eventV2Queue = new BatchQueue<>(new BatchQueue.BatchCallback<BiEventV2>() {
            @Override
            public final void onItemSent(BiEventV2 item) {
                BiEventStore.deleteEvent(item);
            }

            @Override
            public final void onItemAdded(BiEventV2 item) {
                BiEventStore.insertEvent(item);
            }

            @Override
            public final List<BiEventV2> loadItems() {
                return BiEventStore.queryEvents();
            }

            @Override
            public final void takeBatch(LinkedList<BiEventV2> recordList, int batchSize, List<BiEventV2> destList) {
                for (int i = 0; i < batchSize; i++) {
                    BiEventV2 event = recordList.pollFirst();
                    if (event != null) {
                        destList.add(event);
                    }
                }
            }

            @Override
            public final boolean canFlush() {
                return BiReporter.this.clickInfo != null;
            }

            @Override
            public final boolean uploadBatch(List<BiEventV2> eventList) throws Exception {
                JsonArray jsonArray = new JsonArray();
                for (BiEventV2 event : eventList) {
                    // syncTime is filled again at upload. An event recorded before the server time
                    // was known still gets one, as long as its session is still current.
                    fillSyncTime(event);
                    jsonArray.add(JsonUtils.toJsonTree(event));
                }

                // V2 uploads send no separate parameters; every field travels inside each event's
                // JSON.
                StickerGuidePopup response = clickInfo.report(2, null, jsonArray.toString());
                return response.result > 0 && response.result != 4;
            }

            @Override
            public final void scheduleRetry(int errorCount, long retryDelay) {
                reportHandler.removeMessages(5);
                reportHandler.sendEmptyMessageAtTime(5, retryDelay);
                reportHandler.removeMessages(6);
                reportHandler.sendEmptyMessageDelayed(6, forceFlushIntervalMillis);
                reportHandler.removeMessages(9);
                if (foreground) {
                    reportHandler.sendEmptyMessageDelayed(9, heartbeatIntervalMillis);
                }
                logger.debug("report EventV2 finish:" + errorCount + ":" + retryDelay);
            }
        });

        // Two looper threads: events are enqueued on one and batches uploaded on the other, so a
        // slow upload does not delay recording.
        HandlerThread ht = new HandlerThread("BI Record Thread");
        ht.start();
        recordHandler = new RecordHandler(ht.getLooper(), this);
        ht = new HandlerThread("BI Report Thread");
        ht.start();
        reportHandler = new ReportHandler(ht.getLooper(), this);
        recordHandler.sendEmptyMessage(0);
    }

    /**
     * Creates the reporter, which starts its record and report threads.
     */
    public static void start() {
        getInstance();
    }

    /**
     * Lets events flow without userId and token, provided every other required field is set.
     */
    public static void enableAnonymous() {
        getInstance().anonymousAllowed.set(true);
        getInstance().tryStart();
    }

    /**
     * Affects only events filled afterwards; tryStart may turn intake on or off. Example: an empty
     * token with anonymous mode off sets started to false, and later events are dropped.
     */
    public static void setUser(String userId, String token, int sex, int age) {
        getInstance().userId = userId;
        getInstance().token = token;
        getInstance().sex = sex;
        getInstance().age = age;
        getInstance().tryStart();
    }

    public static void setDeviceIds(String deviceId, String appDeviceId, String sydeliaDeviceId, String oaid) {
        getInstance().deviceId = deviceId;
        getInstance().appDeviceId = appDeviceId;
        getInstance().sydeliaDeviceId = sydeliaDeviceId;
        getInstance().oaid = oaid;
        getInstance().tryStart();
    }

    /**
     * Without a ClickInfo, tryStart keeps intake off and neither queue can flush.
     */
    public static void setClickInfo(ClickInfo info) {
        getInstance().clickInfo = info;
        getInstance().logger.debug("do set report handler");
        getInstance().tryStart();
    }

    public static void setBatchConfig(int config, long millis) {
        // Only the V2 batch size is configurable, and a config of 0 or less becomes 1. The new
        // interval applies the next time message 6 is posted.
        getInstance().eventV2Queue.batchSize = config <= 0 ? 1 : config;
        getInstance().forceFlushIntervalMillis = millis;
    }

    public static void setSyncRetry(int maxSyncRetry, long millis) {
        // Applies to later sync attempts. The retry counter is not reset, and message 8 is only
        // re-posted from its own handler, so raising the limit after retries stopped does not
        // resume them.
        getInstance().maxSyncRetryCount = maxSyncRetry;
        getInstance().syncRetryIntervalMillis = millis;
    }

    public static void setHeartbeatInterval(long millis) {
        getInstance().heartbeatIntervalMillis = millis;
    }

    public static void setDebug(boolean debug) {
        getInstance().logger.level = debug ? 0 : 5;
    }

    /**
     * Starts a new session: a new random UUID, and previousEventId cleared so the next event
     * starts a fresh chain. Events filled earlier keep the old sessionId and no longer get a
     * syncTime from fillSyncTime.
     */
    public static void refreshSession() {
        getInstance().logger.debug("refresh session:before:" + getInstance().sessionId);
        getInstance().sessionId = UUID.randomUUID().toString();
        getInstance().previousEventId = null;
        getInstance().logger.debug("refresh session:after:" + getInstance().sessionId);
    }

    /**
     * Double-checked lazy creation under the class lock. The first caller pays for thread start
     * and callback registration in the constructor.
     */
    private static BiReporter getInstance() {
        if (instance == null) {
            synchronized (BiReporter.class) {
                if (instance == null) {
                    instance = new BiReporter();
                }
            }
        }
        return instance;
    }

    private void tryStart() {
        // Intake requires appKey, appVersion, channel, appDeviceId and a ClickInfo, plus userId
        // and token unless anonymous mode is on; if any is missing, intake is turned off. Only
        // init sets appKey, appVersion and channel, so nothing starts before init.
        if (TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(appVersion)
                || TextUtils.isEmpty(channel)
                || clickInfo == null
                || TextUtils.isEmpty(appDeviceId)
                || (!this.anonymousAllowed.get() && (TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.token)))) {
            this.started.set(false);
        } else if (!this.started.get()) {
            // On the transition to started, server time is synced at once and both queues get a
            // first flush after 5000 ms. Repeat calls while started do nothing.
            this.started.set(true);
            this.reportHandler.sendEmptyMessage(8);
            this.reportHandler.sendEmptyMessageDelayed(3, 5000);
            this.reportHandler.sendEmptyMessageDelayed(5, 5000);
        }
    }

    private void addEventV1(BiEventV1 eventV1) {
        // Dropped without a log while not started. Shared fields and wall-clock time are stamped
        // on the caller's thread, then the event is posted to the record thread as message 1.
        if (this.started.get()) {
            eventV1.channel = this.channel;
            eventV1.deviceId = this.deviceId;
            eventV1.system = this.system;
            eventV1.appVersion = this.appVersion;
            eventV1.appSubVersion = this.appSubVersion;
            eventV1.token = this.token;
            eventV1.userId = this.userId;
            eventV1.time = System.currentTimeMillis();
            this.logger.debug("new eventV1:" + eventV1);
            Message message = Message.obtain();
            message.what = 1;
            message.obj = eventV1;
            this.recordHandler.sendMessage(message);
        }
    }

    private void addEventV2(BiEventV2 eventV2, int flushType) {
        // flushType travels as arg1: 1 forces an immediate V2 flush, 0 lets the queue batch
        // normally.
        if (this.started.get()) {
            fillEventV2(eventV2);
            this.logger.debug("new eventV2:" + eventV2);
            Message message = Message.obtain();
            message.what = 2;
            message.obj = eventV2;
            message.arg1 = flushType;
            this.recordHandler.sendMessage(message);
        }
    }

    /**
     * Stamps identity, app, network, user and session fields plus wall-clock and elapsed time,
     * then links the event into the session chain. It runs on the caller's thread for reported
     * events and on the report thread for heartbeats, so previousEventId is written from both
     * threads.
     */
    private void fillEventV2(BiEventV2 eventV2) {
        // An existing unionId is kept, so filling an event again does not change it.
        if (eventV2.unionId == null) {
            eventV2.unionId = UUID.randomUUID().toString();
        }

        eventV2.system = system;
        eventV2.deviceId = deviceId;
        eventV2.appDeviceId = appDeviceId;
        eventV2.sydeliaDeviceId = sydeliaDeviceId;
        eventV2.oaid = oaid;
        eventV2.abi = abi;
        eventV2.deviceModel = deviceModel;
        eventV2.deviceBrand = deviceBrand;
        eventV2.appKey = appKey;
        eventV2.channel = channel;
        eventV2.appVersion = appVersion;
        eventV2.appSubVersion = appSubVersion;
        eventV2.netType = netType;
        eventV2.token = token;
        eventV2.userId = userId;
        eventV2.sex = sex;
        eventV2.age = age;
        eventV2.time = System.currentTimeMillis();
        eventV2.elapsedTime = SystemClock.elapsedRealtime();
        eventV2.sessionId = sessionId;
        eventV2.previousEventId = previousEventId;

        // Example: with events X then Y in one session, previousEventId becomes X's eventId after
        // X, and Y then records it as its predecessor.
        previousEventId = eventV2.eventId;
        fillSyncTime(eventV2);
    }

    private void fillSyncTime(BiEventV2 eventV2) {
        // Translates the event's elapsed time to server time, only once per event, only for events
        // of the current session, and only when a base is known. Example: serverTimeBase
        // 1,000,000, elapsedTimeBase 5,000 and event elapsedTime 8,000 give syncTime 1,003,000.
        if (eventV2.syncTime == 0
                && eventV2.elapsedTime != 0
                && serverTimeBase != 0
                && elapsedTimeBase != 0
                && TextUtils.equals(eventV2.sessionId, sessionId)) {
            eventV2.syncTime = serverTimeBase + (eventV2.elapsedTime - elapsedTimeBase);
        }
    }

    /**
     * @param eventId 事件id
     * @deprecated use eventV2
     */
    @Deprecated
    public static void reportType1(String eventId) {
        report(1, eventId);
    }

    /**
     * @param eventId 事件id
     * @deprecated use eventV2
     */
    @Deprecated
    public static void reportType2(String eventId) {
        report(2, eventId);
    }

    /**
     * @param eventId 事件id
     * @deprecated use eventV2
     */
    @Deprecated
    public static void reportType3(String eventId) {
        report(3, eventId);
    }

    /**
     * @param eventId  事件id
     * @param stickers 事件自定义扩展字段
     * @deprecated use eventV2
     */
    @Deprecated
    public static void reportType3(String eventId, HashMap<String, String> stickers) {
        report(3, eventId, stickers);
    }

    /**
     * @param eventType 事件类型
     * @param eventId   事件id
     * @deprecated 使用eventV2
     */
    @Deprecated
    private static void report(int eventType, String eventId) {
        HashMap<String, String> extra = new HashMap<>();
        String key = null;
        if (!TextUtils.isEmpty(key)) {
            extra.put(key, null);
        }

        report(eventType, eventId, extra);
    }

    /**
     * @param eventType  事件类型
     * @param eventId    事件id
     * @param extraParam 事件自定义扩展字段
     * @deprecated use eventV2
     */
    @Deprecated
    private static void report(int eventType, String eventId, HashMap<String, String> extraParam) {
        // Builds a legacy V1 event; a null extras map is replaced with an empty one, so extras is
        // never null.
        BiEventV1 eventV1 = new BiEventV1();
        eventV1.eventType = eventType;
        eventV1.eventId = eventId;

        if (extraParam == null) {
            extraParam = new HashMap<>();
        }

        eventV1.extras = extraParam;
        getInstance().addEventV1(eventV1);
    }

    /**
     * @param eventId 事件id
     * @param objType 发行状态对象类型，用于表明当前发行的对象，1:View 2:Sticker 3:Effect 4:BGM
     * @param objId   发行状态对象id
     * @param rate    打分，0:未打分 1:满分
     * @param tag     多个tag值用","分隔。
     * @param extras  任意json值
     */
    public static void reportEvent(String eventId, int objType, String objId, String authorId, int rate, int procType, JsonObject extras, String... tag) {
        // Varargs tags are joined with commas, and no tags gives a null tag field. Example: tags
        // "a" and "b" become "a,b".
        List<String> tags = tag != null ? Arrays.asList(tag) : null;
        String tagStr = null;
        if (tags != null && tags.size() > 0) {
            StringBuilder strBuilder = new StringBuilder();
            for (String s : tags) {
                if (strBuilder.length() > 0) {
                    strBuilder.append(",");
                }
                strBuilder.append(s);
            }
            tagStr = strBuilder.toString();
        }

        BiEvent biEvent = new BiEvent();
        biEvent.objType = objType;
        biEvent.objId = objId;
        biEvent.authorId = authorId;
        biEvent.rate = rate;
        biEvent.procType = procType;
        biEvent.tag = tagStr;
        biEvent.extras = extras;
        // Serialization failures are logged, not thrown to the caller.
        try {
            BiEventV2 eventV2 = new BiEventV2();
            eventV2.eventId = eventId;

            eventV2.extra = biEvent.toJsonObject();
            // Flush hint 0: the event waits for normal batching.
            getInstance().addEventV2(eventV2, 0);
        } catch (Throwable e) {
            getInstance().logger.error(e.getMessage(), e);
        }
    }

    /**
     * @param eventId 事件id
     * @param tag     视图状态，包括1:常态 2:禁用 3:隐藏, -1:未声明，可选项，对于UI级的操作（如长按，抖动等，视图状态不变的情况）以及对于非UI级的操作（权限调用，网络请求等）可以不填写
     * @param act     视图操作，需要定义一套rule 如：enter leave,alertEnter,tap, longPress, swipeHorizontal, swipe Vertical 如果在startActivityForResult 或者回调等操作返回之后的event act 为 back其他类似，可选项，对于UI级的操作（如长按，抖动等，视图状态不变的情况）以及对于非UI级的操作（权限调用，网络请求等）可以不填写
     * @param pos     事件所处的位置标识，用于定义事件业务按钮
     * @param refer   事件的来源定义
     * @param value   发行状态对象value，用于表明当前发行的产物（如交互，view等），格式为1,2(例如：按钮管理中，2表示icon样式，交互那边看到的是数值可能看到的是title，icon这样的東西。)
     */
    public static void report(String eventId, int tag, String act, String pos, String refer, String... value) {
        // A null varargs array becomes a null value list; the event goes through the normal
        // batched flush.
        List<String> values = value != null ? Arrays.asList(value) : null;
        reportStateful(eventId, tag, act, pos, refer, null, 0, values);
    }

    /**
     * @param eventId 事件id
     * @param act     视图操作，需要定义一套rule 如：enter leave,alertEnter,tap, longPress, swipeHorizontal, swipe Vertical 如果在startActivityForResult 或者回调等操作返回之后的event act 为 back其他类似，可选项，对于UI级的操作（如长按，抖动等，视图状态不变的情况）以及对于非UI级的操作（权限调用，网络请求等）可以不填写
     * @param pos     事件所处的位置标识，用于定义事件业务按钮
     * @param refer   事件的来源定义
     * @param value   发行状态对象value，用于表明当前发行的产物（如交互，view等），格式为1,2(例如：按钮管理中，2表示icon样式，交互那边看到的是数值可能看到的是title，icon这样的東西。)
     */
    public static void reportImmediate(String eventId, String act, String pos, String refer, String... value) {
        List<String> values = Arrays.asList(value);
        // Uses tag 1 and flush hint 1, so the event triggers an immediate forced V2 flush.
        reportStateful(eventId, 1, act, pos, refer, null, 1, values);
    }

    /**
     * @param eventId 事件id
     * @param tag     视图状态，包括1:常态 2:禁用 3:隐藏, -1:未声明，可选项，对于UI级的操作（如长按，抖动等，视图状态不变的情况）以及对于非UI级的操作（权限调用，网络请求等）可以不填写
     * @param act     视图操作，需要定义一套rule 如：enter leave,alertEnter,tap, longPress, swipeHorizontal, swipe Vertical 如果在startActivityForResult 或者回调等操作返回之后的event act 为 back其他类似，可选项，对于UI级的操作（如长按，抖动等，视图状态不变的情况）以及对于非UI级的操作（权限调用，网络请求等）可以不填写
     * @param pos     事件所处的位置标识，用于定义事件业务按钮
     * @param refer   事件的来源定义
     * @param extra   事件上报的自定义字段
     * @param value   发行状态对象value，用于表明当前发行的产物（如交互，view等），格式为1,2(例如：按钮管理中，2表示icon样式，交互那边看到的是数值可能看到的是title，icon这样的東西。)
     */
    public static void report(String eventId, int tag, String act, String pos, String refer, JsonObject extra, String... value) {
        List<String> values = value != null ? Arrays.asList(value) : null;
        reportStateful(eventId, tag, act, pos, refer, extra, 0, values);
    }

    /**
     * @param eventId 事件id
     * @param tag     视图状态，包括1:常态 2:禁用 3:隐藏, -1:未声明，可选项，对于UI级的操作（如长按，抖动等，视图状态不变的情况）以及对于非UI级的操作（权限调用，网络请求等）可以不填写
     * @param act     视图操作，需要定义一套rule 如：enter leave,alertEnter,tap, longPress, swipeHorizontal, swipe Vertical 如果在startActivityForResult 或者回调等操作返回之后的event act 为 back其他类似，可选项，对于UI级的操作（如长按，抖动等，视图状态不变的情况）以及对于非UI级的操作（权限调用，网络请求等）可以不填写
     * @param pos     事件所处的位置标识，用于定义事件业务按钮
     * @param refer   事件的来源定义
     * @param extra   事件上报的自定义字段
     * @param value   发行状态对象value，用于表明当前发行的产物（如交互，view等），格式为1,2(例如：按钮管理中，2表示icon样式，交互那边看到的是数值可能看到的是title，icon这样的東西。)
     */
    public static void report(String eventId, int tag, String act, String pos, String refer, JsonObject extra, List<String> value) {
        reportStateful(eventId, tag, act, pos, refer, extra, 0, value);
    }

    /**
     * Shared path of the stateful reports: view state, action, position, source, values and extra
     * are packed into a StickerStatefulEvent, whose JSON becomes the V2 event's extra.
     */
    private static void reportStateful(String eventId, int tag, String act, String pos, String refer, JsonObject extra, int flushHint, List<String> value) {
        StickerStatefulEvent statefulEvent = new StickerStatefulEvent();
        statefulEvent.tag = tag;
        statefulEvent.act = act;
        statefulEvent.pos = pos;
        statefulEvent.refer = refer;
        statefulEvent.extra = extra;
        statefulEvent.value = value;
        sendStateful(eventId, statefulEvent, flushHint);
    }

    private static void sendStateful(String eventId, StickerStatefulEvent event, int flushHint) {
        try {
            BiEventV2 eventV2 = new BiEventV2();
            eventV2.eventId = eventId;
            eventV2.extra = event.toJsonObject();
            // Failures while building or submitting the event are logged and never reach the
            // caller.
            getInstance().addEventV2(eventV2, flushHint);
        } catch (Throwable e) {
            getInstance().logger.error(e.getMessage(), e);
        }
    }

    /**
     * Maps the active network type: ConnectivityManager TYPE_MOBILE (0) and TYPE_MOBILE_DUN (4)
     * become 1, TYPE_WIFI (1) becomes 2. Any other type, no active network or no service gives 0.
     */
    private static int getNetType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int type = networkInfo.getType();
                if (type == 0) {
                    return 1;
                } else if (type == 1) {
                    return 2;
                } else {
                    return (type == 4) ? 1 : 0;
                }
            }
        }

        return 0;
    }

    /**
     * Must be called before intake can start, since it alone sets appKey, appVersion and channel.
     * It also resets appSubVersion to 0 and clears any oaid set earlier; setDeviceIds restores it.
     */
    public static void init(String appKey, String appVersion, String channel, String deviceId, String appDeviceId, String sydeliaDeviceId) {
        getInstance().appKey = appKey;
        getInstance().appVersion = appVersion;
        getInstance().appSubVersion = 0;
        getInstance().channel = channel;
        getInstance().deviceId = deviceId;
        getInstance().appDeviceId = appDeviceId;
        getInstance().oaid = null;
        getInstance().sydeliaDeviceId = sydeliaDeviceId;
        getInstance().tryStart();
    }
}

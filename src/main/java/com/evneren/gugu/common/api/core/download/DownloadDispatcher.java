/*
 * Coordinates file downloads on a dedicated HandlerThread. FileDownloader posts each
 * DownloadRequest here, and the dispatcher keeps one DownloadTask per request key in tasks. A
 * repeat request for the same key joins that task as a waiter, and each new task is submitted to
 * the executor. When a task completes, images under GuguConfig.extraPaths may be checked against a
 * remote hash before the temp file is moved into place. The outcome is posted as MSG_COMPLETE or
 * MSG_ERROR to FileDownloader's main-thread handler.
 */
package com.evneren.gugu.common.api.core.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evneren.gugu.GuguConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadDispatcher {
    final DownloadCache cache;
    final HttpFetcher fetcher;
    final Handler mainHandler;
    final ExecutorService executor;
    final FileDownloader handler;
    final Map<String, DownloadTask> tasks;
    private final DispatchThread dispatchThread;
    final Handler dispatchHandler;

    /**
     * The thread must be started before getLooper(), which returns null for a thread that is not
     * alive; every message for dispatchHandler then runs on that one thread.
     */
    DownloadDispatcher(FileDownloader handler, ExecutorService execute, HttpFetcher fetcher, DownloadCache cache, Handler mainHandler) {
        this.handler = handler;
        this.executor = execute;
        this.fetcher = fetcher;
        this.cache = cache;
        this.mainHandler = mainHandler;
        this.tasks = new LinkedHashMap<>();
        this.dispatchThread = new DispatchThread();
        this.dispatchThread.start();
        this.dispatchHandler = new DispatchHandler(dispatchThread.getLooper(), this);
    }

    /**
     * Moves the finished temp file to its target and reports success; an existing target file is
     * kept and the temp file is left in place. If no target file exists afterwards, for example
     * because the rename failed, the task fails instead.
     */
    private void completeDownload(DownloadTask task) {
        DownloadResult result = task.result;
        if (result.state == DownloadResult.DownloadState.COMPLETED && !result.targetFile.exists()) {
            result.tmpFile.renameTo(result.targetFile);
        }
        if (!result.targetFile.exists()) {
            task.error = new IllegalStateException("Download Target file not exists");
            failDownload(task);
            return;
        }
        cache.getFilePath(task.request);
        // Removing the task before posting lets a later request for the same key start a fresh
        // download instead of joining this finished one.
        tasks.remove(task.key);
        mainHandler.sendMessage(mainHandler.obtainMessage(FileDownloader.MSG_COMPLETE, task));
    }

    /**
     * Posts the task as MSG_STOP, whose handler only fails it; the MSG_DOWNLOAD case uses this
     * when the executor is shut down.
     */
    final void dispatch(DownloadTask task) {
        dispatchHandler.sendMessage(dispatchHandler.obtainMessage(MSG_STOP, task));
    }

    /**
     * Drops the task from tasks and posts MSG_ERROR to the main handler, which calls onFailed() on
     * the request's listener and on each waiter's listener.
     */
    final void failDownload(DownloadTask task) {
        tasks.remove(task.key);
        mainHandler.sendMessage(mainHandler.obtainMessage(FileDownloader.MSG_ERROR, task));
    }

    /**
     * MSG_DOWNLOAD must stay equal to FileDownloader.MSG_DOWNLOAD, because FileDownloader.download
     * posts requests to dispatchHandler with that constant.
     */
    private static final int MSG_DOWNLOAD = 1;
    private static final int MSG_COMPLETE = 10;
    private static final int MSG_STOP = 11;
    private static final int MSG_HUNG_UP = 12;

    static final class DispatchHandler extends Handler {
        private final DownloadDispatcher dispatcher;

        DispatchHandler(Looper looper, DownloadDispatcher dispatcher) {
            super(looper);
            this.dispatcher = dispatcher;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD: {
                    DownloadRequest request = (DownloadRequest) msg.obj;
                    // Same key means same URL and same target path, so that download is not
                    // started twice.
                    DownloadTask oldTask = dispatcher.tasks.get(request.key);
                    if (oldTask != null) {
                        // A request joins as a waiter only if its listener is non-null and differs
                        // from the original one and from every existing waiter. Example: listener
                        // A, then listener B twice, for one key gives one task with a single
                        // waiter, B.
                        if (request.listener != null && !request.listener.equals(oldTask.request.listener)) {
                            if (oldTask.waiters == null) {
                                oldTask.waiters = new ArrayList<>();
                            }
                            boolean exists = false;
                            for (DownloadRequest waiter : oldTask.waiters) {
                                if (request.listener.equals(waiter.listener)) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                oldTask.waiters.add(request);
                            }
                        }
                        return;
                    }
                    DownloadTask task = DownloadTask.create(dispatcher.handler, request, dispatcher);
                    // The task is registered before submission, so requests handled on this thread
                    // afterwards are merged into it.
                    dispatcher.tasks.put(task.key, task);
                    // A shut-down executor would reject submit, so the task is failed through
                    // MSG_STOP with a ServiceShutdownException instead.
                    if (dispatcher.executor.isShutdown()) {
                        task.error = new ServiceShutdownException();
                        dispatcher.dispatch(task);
                    } else {
                        task.future = dispatcher.executor.submit(task);
                    }
                    break;
                }
                case MSG_COMPLETE: {
                    DownloadTask task = (DownloadTask) msg.obj;
                    DownloadResult result = task.result;
                    if (result.state == DownloadResult.DownloadState.COMPLETED) {
                        // The hash check applies only to keys without a query part: "a/b.png"
                        // splits into one element and "a/b.png?x=1" into two. A key ending in "?"
                        // also gives one element, since split drops trailing empty strings.
                        String[] urls = result.key.split("[?]");
                        String url = urls[0];
                        boolean isNeedHash = result.key.split("[?]").length == 1;
                        boolean isGuguUrl = false;
                        for (String path: GuguConfig.extraPaths) {
                            if (url.startsWith(path)) {
                                isGuguUrl = true;
                                break;
                            }
                        }
                        // The extension match is case-sensitive, so ".PNG" does not count as an
                        // image.
                        boolean isImage = url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".webp");
                        boolean needCheck = isGuguUrl && isImage;
                        if(isNeedHash && needCheck) {
                            // The hash query and the file hashing run synchronously on the
                            // dispatcher thread, so other messages wait until they finish.
                            String hashUrl = url + "?qhash/md5";
                            try {
                                String hashResultJson = dispatcher.fetcher.fetchHash(hashUrl);
                                if (!TextUtils.isEmpty(hashResultJson)) {
                                    JSONObject hashResult = new JSONObject(hashResultJson);
                                    String q_hash = hashResult.optString("hash");
                                    String f_hash = FileUtils.md5File(result.tmpFile);
                                    System.out.println("Query hash=" + q_hash + ", File hash=" + f_hash);
                                    if(!TextUtils.equals(q_hash, f_hash)){
                                        // MD5不匹配则不完成下载
                                        task.error = new IllegalStateException("Download hash mismatch");
                                        dispatcher.failDownload(task);
                                        break;
                                    }
                                } else {
                                    // an empty hash response fails the download too
                                    task.error = new IllegalStateException("Download hash empty");
                                    dispatcher.failDownload(task);
                                    break;
                                }
                            } catch (IOException | JSONException e) {
                                // Fetch or JSON errors are printed and also fail the download.
                                e.printStackTrace();
                                task.error = new IllegalStateException("Download hash check failed", e);
                                dispatcher.failDownload(task);
                                break;
                            }
                        }
                        dispatcher.completeDownload(task);
                    } else {
                        // Other states skip the hash check; completeDownload then succeeds only if
                        // the target file already exists.
                        dispatcher.completeDownload(task);
                    }
                    break;
                }
                case MSG_HUNG_UP: {
                    DownloadTask task = (DownloadTask) msg.obj;
                    // A task whose future was cancelled gets no callback from here; any other
                    // hung-up task is failed.
                    boolean isCancelled = task.future != null && task.future.isCancelled();
                    if (!isCancelled) {
                        dispatcher.executor.isShutdown();
                        dispatcher.failDownload(task);
                    }
                    break;
                }
                case MSG_STOP: {
                    DownloadTask task = (DownloadTask) msg.obj;
                    dispatcher.failDownload(task);
                    break;
                }
            }
        }
    }


    /**
     * Named thread whose looper backs dispatchHandler.
     */
    static final class DispatchThread extends HandlerThread {
        public DispatchThread() {
            super("FileDownload-Dispatcher");
        }
    }
}

/*
 * Process-wide downloader. init builds one instance with a file cache, an OkHttp-backed fetcher, a
 * URL-based file namer and a DownloadDispatcher that runs on its own thread over a fixed thread
 * pool. download validates a URL and a target, builds a DownloadRequest and posts it to the
 * dispatcher. Results return as messages to a main-thread Handler, which calls the request's
 * listener and then each waiter's listener.
 */
package com.evneren.gugu.common.api.core.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class FileDownloader {

    final DownloadCache fileCache;
    final HttpFetcher fetcher;
    final FileNameGenerator fileNameGenerator;
    final DownloadDispatcher dispatcher;


    private FileDownloader(OkHttpClient client) {
        fileCache = new FileCache();
        fetcher = new OkHttpDownloader(client);
        fileNameGenerator = new UrlFileNameGenerator();
        int cores = Runtime.getRuntime().availableProcessors();
        // The pool is twice the CPU count, so 4 cores give 8 threads.
        ExecutorService executor = Executors.newFixedThreadPool(2 * cores);
        // mainHandler is static, so it already exists when the constructor passes it along.
        dispatcher = new DownloadDispatcher(this, executor, fetcher, fileCache, mainHandler);
    }
    private static volatile FileDownloader instance = null;
    /**
     * Double-checked locking: only the first call's client is used, and later calls return the
     * same instance.
     */
    private static FileDownloader getInstance(OkHttpClient client) {
        if(instance == null){
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader(client);
                }
            }
        }
        return instance;
    }
    public static void init(OkHttpClient client) {
        getInstance(client);
    }

    /**
     * init must run first, because with a null instance reading downloadHandle.downloader throws
     * NullPointerException. Validation errors are thrown on the caller's thread, while the
     * download itself runs elsewhere.
     */
    public static void download(String url, String filePath, DownloadListener listener) {
        DownloadHandle downloadHandle = new DownloadHandle(instance, url);
        File file = FileUtils.prepareFile(filePath);
        DownloadRequest.Builder builder = new DownloadRequest.Builder(downloadHandle.downloader.fileNameGenerator);
        builder.url = downloadHandle.url;
        builder.file = file;
        builder.listener = listener;

        final String url1 = builder.url;
        // startsWith("http") accepts both http and https URLs.
        if (url1 == null || !url1.startsWith("http")) {
            throw new IllegalStateException("Illegal url: " + url1);
        }
        if (builder.file == null) {
            throw new IllegalStateException("Download target file can't be null");
        }
        // For a directory target the name comes from the URL, so "a/b/c.jpg" is saved as c.jpg
        // inside that directory.
        if (builder.file.isDirectory()) {
            builder.file = new File(builder.file, builder.fileNameGenerator.generateFileName(url1));
        }
        final DownloadRequest request = new DownloadRequest(url1, builder.file, builder.listener, (byte) 0);
        DownloadDispatcher dispatcher = downloadHandle.downloader.dispatcher;
        dispatcher.dispatchHandler.sendMessage(dispatcher.dispatchHandler.obtainMessage(MSG_DOWNLOAD, request));
    }

    /** Asks the dispatcher to start a download. */
    private static final int MSG_DOWNLOAD = 1;
    /** Indicates that the download has completed. */
    public static final int MSG_COMPLETE = 2;
    /** Indicates that an error has been occurred. */
    public static final int MSG_ERROR = 3;

    /**
     * Runs on the main looper, where the dispatcher's MSG_COMPLETE and MSG_ERROR messages arrive.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_COMPLETE: {
                DownloadTask downloadTask = (DownloadTask) msg.obj;
                DownloadResult hunt_image = downloadTask.result;
                final DownloadListener listener = downloadTask.request.listener;
                // The original listener and every waiter receive the same DownloadResult object.
                if (listener != null) {
                    listener.onComplete(hunt_image);
                }
                List<DownloadRequest> waiters = downloadTask.waiters;
                if (waiters != null && waiters.size() > 0) {
                    for (DownloadRequest hr : waiters) {
                        if (hr.listener != null) {
                            hr.listener.onComplete(hunt_image);
                        }
                    }
                }
                break;
            }
            // Each listener gets onFailed() with no argument, the original request's first and
            // then each waiter in the order it was added.
            case MSG_ERROR: {
                DownloadTask downloadTask = (DownloadTask) msg.obj;
                Exception error = downloadTask.error;
                final DownloadListener listener = downloadTask.request.listener;
                if(listener != null) {
                    if(error == null)
                    error = new IOException("hunt file result null");
                    listener.onFailed();
                }

                List<DownloadRequest> waiters = downloadTask.waiters;
                if (waiters != null && waiters.size() > 0) {
                    for (DownloadRequest hr : waiters) {
                        if (hr.listener != null) {
                            if(error == null)
                            error = new IOException("hunt file result null");
                            hr.listener.onFailed();
                        }
                    }
                }
                break;
            }
            }
        }
    };
}

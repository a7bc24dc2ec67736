/*
 * Runnable that resolves one download request. It first asks the download cache for an existing
 * file at the request's path, and otherwise opens the URL through the HTTP fetcher and copies the
 * stream into a temporary file beside the target. The outcome goes back to the dispatcher in one
 * of three ways. A found or saved result is posted to its handler as message 10, and a plain IO
 * failure is posted as message 12 after 500 ms. Every other failure, and a null result, goes
 * through dispatch(this). Instances are built only through create.
 */
package com.evneren.gugu.common.api.core.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 下载任务
 */
public final class DownloadTask implements Runnable {

    final HttpFetcher cache;          // http 访问组件
    final DownloadCache store;        // 下载缓存
    final DownloadRequest request;   // 下载请求
    final String key;                // 下载请求 key
    final DownloadDispatcher service; // 下载分发
    final FileDownloader downloader;    // 下载器
    Future<?> future;                  // 当前任务引用
    DownloadResult result;                 // 下载结果
    Exception error;                  // 错误信息
    List<DownloadRequest> waiters;     // 等待列表

    /**
     * The fetcher and cache are taken from the dispatcher, so every task created for one
     * dispatcher shares them.
     */
    private DownloadTask(FileDownloader downloader, DownloadRequest request, DownloadDispatcher service) {
        this.request = request;
        this.key = request.key;
        this.downloader = downloader;
        this.service = service;
        this.cache = service.fetcher;
        this.store = service.cache;
    }

    @Override public final void run() {
        try {
            String filePath = store.getFilePath(request);
            DownloadResult result;
            // A file that the cache already knows skips the network fetch, and result is then
            // whatever findFile returned.
            if ((result = store.findFile(filePath)) == null) {
                HttpFetcher.FetchResponse fetchResponse = cache.open(request.url);
                InputStream stream = fetchResponse.stream;
                // saveStream returns null when the fetcher gave no stream, and that null falls
                // through to dispatch below.
                result = saveStream(request, stream);
            }
            this.result = result;
            if (this.result != null) {
                // 下载完成
                service.dispatchHandler.sendMessage(service.dispatchHandler.obtainMessage(10, this));
            } else {
                service.dispatch(this);
            }
        } catch (HttpStatusException e) {
            // HttpStatusException and DownloadFailedException both extend IOException, so they
            // must be caught before it. Otherwise they would take the delayed-message path instead
            // of dispatch.
            error = e;
            service.dispatch(this);
        } catch (DownloadFailedException e) {
            error = e;
            service.dispatch(this);
        } catch (IOException e) {
            // Only IOExceptions not caught above reach this branch, and the task is posted back as
            // message 12.
            error = e;
            // 网络异常，延迟重试
            service.dispatchHandler.sendMessageDelayed(
                    service.dispatchHandler.obtainMessage(12, this),
                    500L);
        } catch (Exception e) {
            error = e;
            service.dispatch(this);
        }
    }

    /**
     * Copies the stream into the target path plus ".tmp" in 1 KB chunks and returns a COMPLETED
     * result that points at both files. The temporary file is not moved to the target here. The
     * stream is closed on every path once it is non-null, including the null-target error.
     */
    private static DownloadResult saveStream(DownloadRequest request, InputStream stream) throws IOException {
        DownloadResult result = null;
        if (stream != null) {
            if (request.file == null) {
                stream.close();
                throw new IOException("Target file is null");
            }
            File file = request.file;
            // An existing target is deleted before the download starts, so a failed download
            // leaves neither the old file nor the new one at that path.
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            } else {
                file.delete();
            }
            OutputStream os = null;
            // createFreshFile removes any leftover temporary file. Example: target /a/b.apk is
            // written first to /a/b.apk.tmp.
            File tmpFile = FileUtils.createFreshFile(request.file.getAbsolutePath() + ".tmp");
            try {
                os = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[1024];
                int size;
                while ((size = stream.read(buffer)) != -1) {
                    os.write(buffer, 0, size);
                }
                os.flush();
            } catch (IOException e) {
                // 下载异常时删除临时文件
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                throw e;
            } finally {
                stream.close();
                if (os != null) {
                    os.close();
                }
            }

            if (tmpFile.exists()) {
                System.out.println("Save tmp file success. " + tmpFile.getAbsolutePath());
                result = new DownloadResult();
                // The key here is the request URL, not request.key.
                result.key = request.url;
                result.targetFile = request.file;
                result.tmpFile = tmpFile;
                result.state = DownloadResult.DownloadState.COMPLETED;
            }
        }
        if (result == null) {
            System.err.println("Write tmp file error.");
        }
        return result;
    }

    static DownloadTask create(FileDownloader downloader, DownloadRequest request, DownloadDispatcher dispatch) {
        return new DownloadTask(downloader, request, dispatch);
    }
}

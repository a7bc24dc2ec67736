/*
 * Pairs a FileDownloader with a URL; FileDownloader.download reads both fields to build and post a
 * request.
 */
package com.evneren.gugu.common.api.core.download;

public final class DownloadHandle {
    final String url;
    final FileDownloader downloader;
    public DownloadHandle(FileDownloader fileDownloader, String url) {
        this.downloader = fileDownloader;
        this.url = url;
    }
}

/*
 * Receives a download's outcome on the main thread; a failure carries no error detail.
 */
package com.evneren.gugu.common.api.core.download;

public interface DownloadListener {
    void onFailed();
    void onComplete(DownloadResult result);
}

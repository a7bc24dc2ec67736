/*
 * Looks up an existing download by key and maps a request to its target file path.
 */
package com.evneren.gugu.common.api.core.download;

public interface DownloadCache {
    DownloadResult findFile(String key);
    String getFilePath(DownloadRequest request);
}

/*
 * Backs DownloadCache with the file system, treating a key as a file path.
 */
package com.evneren.gugu.common.api.core.download;

import android.text.TextUtils;

import java.io.File;

public final class FileCache implements DownloadCache {
    @Override
    public String getFilePath(DownloadRequest request) {
        return request.file.getAbsolutePath();
    }

    @Override
    public DownloadResult findFile(String key) {
        if (!TextUtils.isEmpty(key)) {
            File file = FileUtils.prepareFile(key);
            if (file.exists() && file.length() > 0) {
                DownloadResult result = new DownloadResult();
                result.key = key;
                result.targetFile = file;
                result.state = DownloadResult.DownloadState.PENDING;
                return result;
            } else {
                FileUtils.deleteFile(key);
            }
        }
        return null;
    }
}

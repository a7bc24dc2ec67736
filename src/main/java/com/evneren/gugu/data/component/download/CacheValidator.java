/*
 * Decides whether a file on disk still matches a download record. The record and the file must
 * both exist, the file's computed etag must equal the stored one ignoring case, and its length
 * must equal the stored byte count.
 */
package com.evneren.gugu.data.component.download;

import com.evneren.gugu.data.model.download.DownloadEntity;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.FileUtils;

import java.io.File;

final class CacheValidator {

    public static boolean isCacheValid(DownloadEntity entity, File file) {
        if (entity == null) {
            return false;
        }
        if (!FileUtils.exists(file)) {
            return false;
        }

        String fileTag = DownloadUtils.getFileEtag(file);

        if (!fileTag.equalsIgnoreCase(entity.etag)) {
            AppLog.info("缓存文件 Etag不匹配   cache: " + file.getAbsolutePath());
            return false;
        }

        if (file.length() != entity.totalBytes) {
            AppLog.info("缓存文件 Length不匹配   cache: " + file.getAbsolutePath());
            return false;
        }
        return true;
    }

}

/*
 * Holds one download's outcome: the request key, a state code, the written temporary file and the
 * destination file.
 */
package com.evneren.gugu.common.api.core.download;

import java.io.File;

/**
 * 下载结果信息
 */
public final class DownloadResult {
    public String key;    // 下载请求 key
    public int state;            // 当前状态
    File tmpFile;             // 下载到的临时文件
    public File targetFile;           // 下载的文件

    /**
     * Integer codes stored in state; saveStream sets COMPLETED once the temporary file exists.
     */
    public static final class DownloadState {
        public static final int NONE = 1;
        public static final int PENDING = 2;
        public static final int COMPLETED = 3;

        protected DownloadState() {
        }
    }
}

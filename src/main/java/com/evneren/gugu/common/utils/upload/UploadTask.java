/*
 * One upload unit: content to send (file path or bytes), its storage key, and the status, retry
 * count, listener and handler that the uploader and completion handler update as it runs.
 */
package com.evneren.gugu.common.utils.upload;

import com.qiniu.android.storage.UpCompletionHandler;

public final class UploadTask implements Uploadable {
    public String key;
    /**
     * Raised by one for each 401 response; uploadFile gives up once it is above 2.
     */
    public int retryCount = 0;
    /**
     * 任务状态, default STATE_NEW
     */
    public int status = 0;
    /**
     * useFile=true使用这个字段作为文件路径
     */
    public String filePath;
    /**
     * useFile=false使用这个字段
     */
    public byte[] data;
    /**
     * OSS key
     */
    public String fileKey;
    public String uploadToken;
    /**
     * true时上传filePath指向的文件, false时上传data
     */
    public boolean useFile = true;
    public BatchUploadCallback listener;
    /**
     * 七牛依赖的回调
     */
    UpCompletionHandler handler;

    /**
     * It always builds a file-mode task with no data or token; byte mode needs useFile set to
     * false and data set afterwards.
     */
    private UploadTask(String key, String filePath, String fileKey, BatchUploadCallback callback, byte __) {
        this.key = key;
        this.filePath = filePath;
        this.data = null;
        this.fileKey = fileKey;
        this.uploadToken = null;
        this.listener = callback;
        this.useFile = true;
    }

    public UploadTask(String key, String filePath, String fileKey, BatchUploadCallback callback) {
        this(key, filePath, fileKey, callback, (byte) 0);
    }
}

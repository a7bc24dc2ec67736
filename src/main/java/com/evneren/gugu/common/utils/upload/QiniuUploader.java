/*
 * Process-wide singleton that sends UploadTasks to the Qiniu UploadManager with a shared token.
 * Tasks waiting for a token sit in the tasks map keyed by fileKey; the token manager's results
 * either send them all through uploadFile or fail them all. uploadFile removes the task from that
 * map, applies the retry limit, then uploads the file at filePath or the data bytes, and the
 * task's handler receives the result.
 */
package com.evneren.gugu.common.utils.upload;

import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.qiniu.QiniuUploadUtils;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;
import com.qiniu.android.storage.UploadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QiniuUploader implements TokenCallback {
    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile QiniuUploader instance;
    Map<String, UploadTask> tasks = new ConcurrentHashMap<>();
    UploadTokenManager tokenFetcher;
    private UploadManager uploadManager;

    private QiniuUploader() {
        tokenFetcher = new UploadTokenManager();
        // The uploader is the token listener, so every fetch result comes back here.
        tokenFetcher.listener = this;

        uploadManager = QiniuUploadUtils.getUploadManager();
    }

    public static QiniuUploader getInstance() {
        if (instance == null) {
            synchronized (QiniuUploader.class) {
                if (instance == null) {
                    instance = new QiniuUploader();
                }
            }
        }

        return instance;
    }

    @Override
    public final void onTokenReceived(String token) {
        // A token that UiUtils.isEmptyOrTmp rejects counts as a failed fetch.
        if (UiUtils.isEmptyOrTmp(token)) {
            this.onTokenFailed();
            return;
        }

        if (tasks.size() > 0) {
            // uploadFile removes entries during this loop; ConcurrentHashMap's iterator allows
            // that without throwing.
            for (Map.Entry<String, UploadTask> entry : tasks.entrySet()) {
                this.uploadFile(token, entry.getValue());
            }
        }
    }

    @Override
    public final void onTokenFailed() {
        // Only tasks with a listener are marked ERROR and told; clear drops every queued task
        // either way.
        if (tasks.size() > 0) {
            for (Map.Entry<String, UploadTask> entry : tasks.entrySet()) {
                if (entry.getValue().listener != null) {
                    entry.getValue().status = QiniuUploader.STATE_ERROR;
                    entry.getValue().listener.onTaskFailure(entry.getValue());
                }
            }
            tasks.clear();
        }
    }

    final void uploadFile(String token, UploadTask task) {
        // Removed first, so a later token flush won't send the same task again.
        tasks.remove(task.fileKey);
        task.status = STATE_RUNNING;

        // Example: after three 401 responses retryCount is 3, so the task fails here without being
        // sent.
        if (task.retryCount > 2) {
            task.status = STATE_ERROR;
            task.listener.onTaskFailure(task);
            AppLog.debug("retry upload too much, cancel this upload: " + task.filePath);
            ToastUtils.showResId(R.string.error_upload_fail);
            return;
        }

        // File mode needs an existing file and byte mode needs non-null data; anything else fails
        // with the missing-data message.
        if (task.useFile && FileUtils.fileAt(task.filePath).exists()) {
            AppLog.debug("uploadFileTask() file found " + task.filePath);
            uploadManager.put(task.filePath, task.fileKey, token, task.handler, null);
            return;
        }

        if (!task.useFile && task.data != null) {
            AppLog.warn("uploadFileTask() data found " + task.data.length);
            uploadManager.put(task.data, task.fileKey, token, task.handler, null);
            return;
        }

        task.status = STATE_ERROR;
        task.listener.onTaskFailure(task);
        AppLog.warn("uploadFileTask() file missing " + task.filePath);
        ToastUtils.showResId(R.string.error_upload_data_mission);
    }

    /**
     * 任務狀態
     */
    static final int STATE_NEW = 0;
    /**
     * NEW is the starting and requeued state, RUNNING is set while sending, and OK and ERROR are
     * final.
     */
    static final int STATE_RUNNING = 1;
    static final int STATE_OK = 2;
    static final int STATE_ERROR = 3;
}

/*
 * Groups UploadTasks under one key and reports a single outcome once every task has finished. Each
 * added task gets the batch key and the batch as its listener, so each task result calls
 * checkAllTasks, which waits until all tasks are OK or ERROR, then sets the batch state and calls
 * the batch callback. The lock guards state, key, callback and tasks, and changes are refused with
 * a warning once the state is running.
 */
package com.evneren.gugu.common.utils.upload;

import com.evneren.lib.base.AppLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class BatchUploadTask implements Uploadable, BatchUploadCallback {
    /**
     * 批量上传必须使用Key区分
     */
    public String key;
    /**
     * BatchUploadObservable takes the same lock while it starts the uploads.
     */
    final Object lock = new Object();
    /**
     * @see com.evneren.gugu.common.utils.upload.QiniuUploader
     */
    int state = 0;
    /**
     * Keyed by fileKey, so adding a task with the same fileKey replaces the earlier one.
     */
    ConcurrentMap<String, UploadTask> tasks = new ConcurrentHashMap<>();
    private BatchUploadCallback callback;

    private BatchUploadTask(String key) {
        setKey(key);
    }

    public BatchUploadTask() {
        // The default key is the current time in milliseconds.
        this(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public final void onTaskSuccess(Uploadable task) {
        this.checkAllTasks();
    }

    @Override
    public final void onTaskFailure(Uploadable task) {
        this.checkAllTasks();
    }

    /**
     * Returns with no callback while any task is neither OK nor ERROR. Example: statuses OK,
     * ERROR, RUNNING return at RUNNING; once that task is OK the batch ends in ERROR, because one
     * ERROR marks the whole batch failed.
     */
    private void checkAllTasks() {
        synchronized (lock) {
            boolean allSuccess = true;
            for (String taskKey : tasks.keySet()) {
                switch (tasks.get(taskKey).status) {
                    case QiniuUploader.STATE_OK:
                        // OK continue
                        break;
                    case QiniuUploader.STATE_ERROR:
                        allSuccess = false;
                        break;
                    default:
                        return;
                }
            }

            if (allSuccess) {
                this.state = QiniuUploader.STATE_OK;
                if (callback != null) {
                    // The callback runs while the batch lock is held.
                    callback.onTaskSuccess(this);
                }
            } else {
                this.state = QiniuUploader.STATE_ERROR;
                if (callback != null) {
                    callback.onTaskFailure(this);
                }
            }
        }
    }

    private BatchUploadTask setKey(String key) {
        synchronized (lock) {
            if (state == QiniuUploader.STATE_RUNNING) {
                AppLog.warn("batch upload task is start, can not setKey.");
                return this;
            }

            this.key = key;
            // Tasks added earlier are re-keyed, so they always share the batch key.
            if (tasks != null && tasks.size() > 0) {
                for (String taskKey : tasks.keySet()) {
                    tasks.get(taskKey).key = key;
                }
            }
        }

        return this;
    }

    public final BatchUploadTask setCallback(BatchUploadCallback callback) {
        synchronized (lock) {
            if (state == QiniuUploader.STATE_RUNNING) {
                AppLog.warn("batch upload task is start, can not setBatchUploadCallback.");
                return this;
            }

            this.callback = callback;
        }

        return this;
    }

    public final BatchUploadTask addTask(UploadTask task) {
        synchronized (lock) {
            if (state == QiniuUploader.STATE_RUNNING) {
                AppLog.warn("batch upload task is start, can not addTask.");
                return this;
            }

            task.key = key;
            // Any listener set on the task is replaced by the batch, so its results go to
            // checkAllTasks.
            task.listener = this;
            tasks.put(task.fileKey, task);
        }

        return this;
    }
}

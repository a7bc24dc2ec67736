/*
 * Adapts a BatchUploadTask into an Observable source. Subscribing installs a batch callback that
 * maps the batch's final outcome onto the emitter, then starts each task's upload through the
 * shared QiniuUploader. Tasks with no usable token are queued on the uploader and a token fetch is
 * started; they are sent when the token arrives. The launch runs under the batch lock, so the
 * batch's setters are refused once it runs.
 */
package com.evneren.gugu.common.utils.upload;

import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.data.R;
import com.evneren.lib.base.AppLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * On subscribe, starts every task of the batch. Success calls emitter.onNext(task) and then
 * emitter.onComplete(). Failure wraps the batch in an UploadException.
 */
public final class BatchUploadObservable implements ObservableOnSubscribe<Uploadable> {
    final BatchUploadTask batchTask;

    public BatchUploadObservable(BatchUploadTask batchTask) {
        this.batchTask = batchTask;
    }

    @Override
    public final void subscribe(final ObservableEmitter<Uploadable> emitter) {
        // setCallback runs before the state check; if the batch is already running it keeps its
        // existing callback and only logs.
        batchTask.setCallback(new BatchUploadCallback() {
            @Override
            public final void onTaskSuccess(Uploadable task) {
                emitter.onNext(task);
                emitter.onComplete();
            }

            @Override
            public final void onTaskFailure(Uploadable task) {
                // The error carries the whole batch and a localized failure message.
                emitter.onError(new UploadException(AppContextHolder.getContext().getString(R.string.error_upload_fail), task));
            }
        });

        synchronized (batchTask.lock) {
            // A running batch is left as it is, and nothing is emitted from this branch.
            if (batchTask.state == QiniuUploader.STATE_RUNNING) {
                AppLog.warn("batch upload task is start, can not startUpload again.");
            } else if (batchTask.tasks.isEmpty()) {
                // An empty batch counts as all successful.
                emitter.onNext(batchTask);
                emitter.onComplete();
            } else {
                // Set before any upload starts, so setKey, setCallback and addTask refuse changes
                // from here on.
                batchTask.state = QiniuUploader.STATE_RUNNING;
                for (String taskKey : batchTask.tasks.keySet()) {
                    QiniuUploader uploader = QiniuUploader.getInstance();
                    UploadTask task = batchTask.tasks.get(taskKey);
                    // Each task gets a new completion handler bound to the shared uploader, which
                    // receives its upload result.
                    task.handler = new QiniuCompletionHandler(uploader, task);
                    // getToken returns null when no token is cached or the cached one is more than
                    // five minutes old.
                    String token = uploader.tokenFetcher.getToken();
                    if (!UiUtils.isEmptyOrTmp(token)) {
                        uploader.uploadFile(token, task);
                        continue;
                    }
                    // no valid token yet: queue the task until the token arrives
                    uploader.tasks.put(task.fileKey, task);
                    task.status = QiniuUploader.STATE_NEW;
                    uploader.tokenFetcher.init();
                }
            }
        }
    }
}

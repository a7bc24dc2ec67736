/*
 * Takes the upload result for one UploadTask and decides the next step. Success marks the task OK
 * and tells its listener. HTTP 401 clears the cached token unless a fetch is running, counts a
 * retry, requeues the task on the uploader and starts a token fetch. Any other failure marks the
 * task ERROR and tells its listener.
 */
package com.evneren.gugu.common.utils.upload;

import com.evneren.lib.base.AppLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class QiniuCompletionHandler implements UpCompletionHandler {
    final QiniuUploader uploader;
    final UploadTask task;

    QiniuCompletionHandler(QiniuUploader uploader, UploadTask task) {
        this.uploader = uploader;
        this.task = task;
    }

    @Override
    public final void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
        AppLog.debug("complete() key " + key);
        AppLog.debug("complete() responseInfo " + responseInfo.toString());
        if (jsonObject != null) {
            AppLog.debug("complete() jsonObject " + jsonObject.toString());
        }

        if (responseInfo.isOK()) {
            // 成功
            task.status = QiniuUploader.STATE_OK;
            if (task.listener != null) {
                task.listener.onTaskSuccess(task);
            }
            return;
        }

        /*
         * 如果上传失败是因的token过期(status: 401), 则重新放入任务队列
         * 触发token获取重试
         */
        if (responseInfo.statusCode == 401) {
            UploadTokenManager tokenManager = uploader.tokenFetcher;
            synchronized (tokenManager.lock) {
                if (!tokenManager.fetching) {
                    // The token is cleared only when no fetch runs; a running fetch already
                    // cleared it in init and sets a new one on success.
                    tokenManager.token = null;
                }
            }
            // uploadFile fails a task once retryCount is above 2: attempts run at counts 0, 1 and
            // 2, and a third 401 ends the task with ERROR.
            task.retryCount += 1;
            uploader.tasks.put(task.fileKey, task);
            task.status = QiniuUploader.STATE_NEW;

            uploader.tokenFetcher.init();
            return;
        }

        // 失败, 如果有设置listener, 則根据设置者代理回调
        task.status = QiniuUploader.STATE_ERROR;
        if (task.listener != null) {
            task.listener.onTaskFailure(task);
        }
    }
}

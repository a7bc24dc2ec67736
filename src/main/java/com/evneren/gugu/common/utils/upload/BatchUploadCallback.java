/*
 * Receives the final result of one upload or of a whole batch.
 */
package com.evneren.gugu.common.utils.upload;

public interface BatchUploadCallback {
    void onTaskSuccess(Uploadable task);

    void onTaskFailure(Uploadable task);
}

/*
 * Upload failure that carries the failed Uploadable, which is the whole batch in
 * BatchUploadObservable.
 */
package com.evneren.gugu.common.utils.upload;

public final class UploadException extends Exception {
    public Uploadable task;

    public UploadException(String detailMessage, Uploadable task) {
        super(detailMessage);
        this.task = task;
    }
}

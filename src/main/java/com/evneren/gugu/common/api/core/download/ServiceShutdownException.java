/*
 * Checked exception with a fixed message, used when a download service has stopped.
 */
package com.evneren.gugu.common.api.core.download;

/**
 * 服务停止异常
 */
public final class ServiceShutdownException extends Exception {
    public ServiceShutdownException() {
        super("Service shut down, can not run download task.");
    }
}

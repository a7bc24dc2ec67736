/*
 * Showable checked exception whose message can come from a string resource.
 */
package com.evneren.lib.exception;

import com.evneren.lib.device.AppContext;

/**
 * 资源异常
 */
public final class ResourceException extends Exception implements ShowableException {
    public ResourceException(String message) {
        super(message);
    }


    public ResourceException(int stringResId) {
        // Resolves the text through AppContext at construction time, so the application must
        // already be set.
        this(AppContext.getApplication().getString(stringResId));
    }
}

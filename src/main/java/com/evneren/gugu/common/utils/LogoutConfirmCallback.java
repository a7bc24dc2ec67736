package com.evneren.gugu.common.utils;

import com.evneren.gugu.common.ui.Task;
import com.evneren.gugu.ui.dialog.DialogCallback;

/**
 * Confirm button of the logout dialog: runs the logout task.
 */
public final class LogoutConfirmCallback implements DialogCallback {
    private final Task task;

    public LogoutConfirmCallback(Task task) {
        this.task = task;
    }

    @Override
    public void onClick() {
        task.execute();
    }
}

package com.evneren.gugu.common.utils;

import com.evneren.gugu.common.ui.Task;
import com.evneren.gugu.ui.dialog.DialogCallback;

/**
 * Runs the captured Task each time onClick() is called.
 */
public final class DialogUtils$1 implements DialogCallback
{
    final Task val$task;

    public DialogUtils$1(Task task) {
        val$task = task;
    }

    @Override
    public final void onClick() {
        val$task.execute();
    }
}

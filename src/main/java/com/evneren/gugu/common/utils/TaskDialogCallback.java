/*
 * Adapts a Task to DialogCallback so that each dialog click runs the task's execute method.
 */
package com.evneren.gugu.common.utils;

import com.evneren.gugu.common.ui.Task;
import com.evneren.gugu.ui.dialog.DialogCallback;

public final class TaskDialogCallback implements DialogCallback
{
    final Task task;

    public TaskDialogCallback(Task task) {
        this.task = task;
    }

    @Override
    public final void onClick() {
        task.execute();
    }
}

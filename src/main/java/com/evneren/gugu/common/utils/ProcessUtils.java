/*
 * Looks up this process in the ActivityManager's running list by pid and compares its process name
 * to the package name.
 */
package com.evneren.gugu.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Whether the running process is the app's main one (named after the package).
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no manager or no process list, or when this pid is not listed, the process counts
        // as the main one.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}

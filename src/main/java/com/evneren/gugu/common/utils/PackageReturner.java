package com.evneren.gugu.common.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Brings the app that opened a screen back to the front, by its package name.
 */
public final class PackageReturner {

    private PackageReturner() {
    }

    public static void returnTo(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}

/*
 * Reads the app's label, package name, APK path and version once, in a static initializer that
 * runs on first use of the class, and exposes them through getters. AppContext must already be
 * able to supply an Application at that moment.
 */
package com.evneren.lib.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evneren.lib.base.AppLog;

public final class AppInfo {
	private static String appName;
	private static String packageName;
	private static String versionName;
    private static String apkPath;
    private static int versionCode;

	static {
        Context app = AppContext.getApplication();
        PackageManager pm = AppContext.getApplication().getPackageManager();
        ApplicationInfo appInfo = app.getApplicationInfo();
        appName = appInfo.name;
        packageName = appInfo.packageName;
        apkPath = appInfo.sourceDir;
        // Overwrites the name set above with the user-visible label.
        appName = appInfo.loadLabel(pm).toString();

        try {
			PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
			versionName = pInfo.versionName;
			versionCode = pInfo.versionCode;
		} catch (Exception e) {
			AppLog.error(e);
		}
	}

    public static String getAppName() {
        return appName;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

}

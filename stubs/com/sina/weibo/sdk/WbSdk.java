// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), not served by Maven Central (11.x is another API).
// Sign-in and sharing go to the Weibo service; here the SDK only records its setup and asks the
// package manager whether the Weibo client is installed.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    public static boolean isWbInstall(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.sina.weibo", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean supportMultiImage(Context context) {
        return isWbInstall(context);
    }
}

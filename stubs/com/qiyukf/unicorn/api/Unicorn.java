// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not available; its service host can't be had):
// entry point. It keeps the options and the current user; the service screen is the host's and is
// not opened.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFOptions options;
    private static YSFUserInfo userInfo;

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        options = ysfOptions;
        return true;
    }

    public static boolean isInit() {
        return options != null;
    }

    public static void logout() {
        userInfo = null;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        return setUserInfo(info, null);
    }

    public static boolean setUserInfo(YSFUserInfo info, RequestCallback callback) {
        userInfo = info;
        if (callback != null) callback.onSuccess(null);
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}

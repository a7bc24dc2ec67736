// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not available; its service host can't be had):
// entry point. It keeps the options, the current user and the title of the service screen asked
// for; that screen is the host's and is not opened.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFOptions options;
    private static YSFUserInfo userInfo;
    private static String openedTitle;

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
        openedTitle = title;
    }

    public static String getOpenedTitle() {
        return openedTitle;
    }
}

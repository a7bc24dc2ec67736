/*
 * Each check asks the application's ConnectivityManager for the active network again, so answers
 * reflect the moment of the call. With no manager or no active network, every check answers false.
 */
package com.evneren.gugu.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device, from the application's ConnectivityManager.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Each of the two calls looks up the active network on its own, so the two answers can come
     * from slightly different moments.
     */
    public static boolean isWifiConnected() {
        return isWifi() && isConnected();
    }
}

/*
 * Static registry that maps platform names to providers and lazily creates platform instances.
 * getPlatform checks the synchronized instance map first and takes the class lock only to build a
 * missing instance, rechecking inside the lock. share and authorize look a platform up by name and
 * report error code 0 to the callback when none is found. init stores the app id and hands the
 * context to ShareUtils.
 */
package com.evneren.lib.share;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享管理器
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ShareManager {
    private static final Map<String, SharePlatform.ShareProvider> factories = new HashMap<>();
    private static final Map<String, SharePlatform> instances = Collections.synchronizedMap(new HashMap<String, SharePlatform>());
    private static String channel;
    private static String appId;

    private ShareManager() {
    }

    public static void init(Context context, String appId) {
        ShareManager.appId = appId;
        ShareUtils.setContext(context);
    }

    public static void registerFactory(SharePlatform.ShareProvider provider) {
        // A later provider with the same name replaces the earlier one, but any instance already
        // created stays cached.
        factories.put(provider.getName(), provider);
    }

    public static SharePlatform getPlatform(String platform) {
        SharePlatform instance = instances.get(platform);
        if (instance != null) return instance;
        synchronized (ShareManager.class) {
            if ((instance = instances.get(platform)) == null) {
                SharePlatform.ShareProvider provider = factories.get(platform);
                if (provider != null) {
                    instance = provider.getPlatform();
                    // The instance is cached under its own reported name. When no provider
                    // matches, null is returned.
                    instances.put(instance.getName(), instance);
                }
            }
        }
        return instance;
    }

    public static void share(SharePlatform.ShareContent content, SharePlatform.ShareListener callback) {
        SharePlatform platform = getPlatform(content.getName());
        if (platform != null) {
            platform.share(content, callback);
        } else {
            callback.onError(
                    content.getName(),
                    0,
                    new ShareException(0, 0));
        }
    }

    public static void authorize(String platform, SharePlatform.ShareListener callback) {
        SharePlatform shareManager = getPlatform(platform);
        if (shareManager != null) {
            // Only the listener is attached here; the login itself is not started by this method.
            shareManager.setListener(callback);
        } else {
            callback.onError(
                    platform,
                    0,
                    new ShareException(0, 0));
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static void setChannel(String channel) {
        ShareManager.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }
}

/*
 * Builds android.resource URIs that point at a resource id inside this app's own package.
 */
package com.evneren.gugu.common.utils;

import android.content.ContentResolver;
import android.net.Uri;

public final class ResourceUris {

    /**
     * Read once, when the class is loaded. The context holder must therefore already hold a
     * context before any method here is first used.
     */
    private static final String packageName = AppContextHolder.getContext().getPackageName();

    public static Uri getResourceUri(int resId) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(packageName)
                .path(String.valueOf(resId))
                .build();
    }

}

/*
 * Uses the text after the last "/", so "a/b/c.jpg?v=1" gives "c.jpg?v=1". An empty result, as for
 * "a/b/" or an empty URL, falls back to the current time in milliseconds.
 */
package com.evneren.gugu.common.api.core.download;

import android.text.TextUtils;

public final class UrlFileNameGenerator implements FileNameGenerator {

    @Override
    public String generateFileName(String url) {
        String full = "";
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf("/");
            full = url.substring(index + 1);
        }
        return TextUtils.isEmpty(full) ? String.valueOf(System.currentTimeMillis()) : full;
    }
}

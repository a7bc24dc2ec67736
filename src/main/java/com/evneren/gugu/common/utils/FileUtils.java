package com.evneren.gugu.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Between files and their uris: a file:// uri or a media content:// uri back to its file, and a
 * file to its file:// uri.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    return path == null ? null : new File(path);
                }
            }
            return null;
        }
        return uri.getPath() == null ? null : new File(uri.getPath());
    }

    public static Uri getUriFromFile(File file) {
        return Uri.fromFile(file);
    }
}

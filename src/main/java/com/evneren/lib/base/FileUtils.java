package com.evneren.lib.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Null-safe file checks and operations.
 */
public final class FileUtils {
    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * 0 for a missing file.
     */
    public static long length(File file) {
        return exists(file) ? file.length() : 0L;
    }

    /**
     * An existing file with content.
     */
    public static boolean isValidFile(File file) {
        return exists(file) && file.isFile() && file.length() > 0;
    }

    public static boolean delete(File file) {
        return exists(file) && file.delete();
    }

    public static boolean makeDirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Makes the file's parent directories so it can be written.
     */
    public static File prepareFile(File file) {
        makeDirs(file.getParentFile());
        return file;
    }

    /**
     * Copies src over dst; false when src is missing or the copy fails.
     */
    public static boolean copy(File src, File dst) {
        if (!exists(src)) return false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(prepareFile(dst));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            AppLog.error(e);
            return false;
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }
}

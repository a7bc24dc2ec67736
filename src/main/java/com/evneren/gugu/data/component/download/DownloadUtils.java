/*
 * Static helpers for the downloader. They map files to and from paths under the configured cache
 * directory and key URLs. They build Range headers, compute local etags with the Qiniu Etag
 * utility and read them from response headers. They also inspect range and length headers and copy
 * files under a shared limit of concurrent copies.
 */
package com.evneren.gugu.data.component.download;

import android.text.TextUtils;

import com.evneren.gugu.GuguConfig;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.FileUtils;
import com.evneren.lib.base.ParseUtils;
import com.qiniu.android.utils.Etag;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Semaphore;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Response;

public final class DownloadUtils {

    // limits the number of concurrent file copies
    private static final Semaphore semaphore = new Semaphore(300);

    public static String getRelativePath(File file) {
        // Strips every occurrence of the cache directory path, so resolveFile turns the result
        // back into the same absolute file for files inside that directory.
        return file.getAbsolutePath().replace(GuguConfig.cacheDirPath, "");
    }

    public static File resolveFile(String relativePath) {
        return new File(GuguConfig.cacheDirPath, relativePath);
    }

    public static String md5(String url) {
        // Returns the Base64 encoding of the URL's bytes, or the empty string when the encoding is
        // empty.
        String resInfo = Base64Utils.encode(url.getBytes());
        if (TextUtils.isEmpty(resInfo)) {
            return "";
        }
        return resInfo;
    }

    public static String rangeHeader(long from) {
        if (from > 0L) {
            return "bytes=" + from + "-";
        }
        return "";
    }

    public static String getFileEtag(File file) {
        if (FileUtils.exists(file)) {
            try {
                // A missing file, a read error or an empty result all yield the empty string.
                String fileTag = Etag.file(file);
                if (!TextUtils.isEmpty(fileTag)) {
                    return fileTag;
                }
            } catch (IOException e) {
                AppLog.error(e);
            }
        }
        return "";
    }

    public static String getEtagFromHeaders(Headers headers) {
        String etag = "";

        if (headers != null && headers.size() != 0) {
            etag = headers.get("ETag");
            // A quoted value such as "abc.gz" (with its quotes) becomes abc. An unquoted value is
            // returned as it is, and a missing header becomes the empty string.
            if (!TextUtils.isEmpty(etag) && etag.length() > 2 && etag.startsWith("\"") && etag.endsWith("\"")) {
                etag = etag.substring(1, etag.length() - 1);
                if (etag.endsWith(".gz")) {
                    etag = etag.substring(0, etag.length() - 3);
                }
            }
        }

        return etag != null ? etag : "";
    }

    public static boolean isNonEmptyFile(File file) {
        return FileUtils.exists(file) && FileUtils.length(file) > 0L;
    }

    public static boolean supportsRange(Response<ResponseBody> response) {
        Headers headers = response.raw().headers();

        if (headers == null || headers.size() == 0) {
            return false;
        }

        // Accept-Ranges is checked first and Content-Range only when it is absent; either one
        // counts if it mentions bytes.
        String range = headers.get("Accept-Ranges");
        if (TextUtils.isEmpty(range)) {
            range = headers.get("Content-Range");
        }

        if (range != null && range.contains("bytes")) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when the length is unknown. When ranges are supported but there is no
     * Content-Range header, the body length is used.
     */
    public static long getTotalLength(Response<ResponseBody> response) {
        if (supportsRange(response)) {
            Headers headers = response.raw().headers();
            if (headers == null || headers.size() == 0) {
                return -1;
            }

            String cr = headers.get("Content-Range");

            if (cr != null && cr.contains("bytes")) {
                try {
                    // For "bytes 0-99/1000" the part after the slash gives 1000; a malformed value
                    // gives -1.
                    return ParseUtils.parseLong(cr.split("/")[1], -1);
                } catch (Exception e) {
                    AppLog.error(e);
                    return -1L;
                }
            } else {
                final ResponseBody body = response.body();
                return body != null ? body.contentLength() : -1L;
            }
        } else {
            final ResponseBody body = response.body();
            return body != null ? body.contentLength() : -1;
        }
    }

    public static boolean copyFileLimited(File src, File target) {
        boolean limited = true;
        try {
            // Up to 300 copies run at once. If acquiring is interrupted, the copy still runs
            // without a permit and nothing is released afterwards, so the permit count stays
            // balanced.
            semaphore.acquire();
        } catch (Exception e) {
            limited = false;
        }
        boolean copied = FileUtils.copy(src, target);
        if (limited) {
            try {
                semaphore.release();
            } catch (Exception ignored) {
            }
        }
        return copied;
    }
}

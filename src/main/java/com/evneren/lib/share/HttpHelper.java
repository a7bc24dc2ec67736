/*
 * Wraps HttpURLConnection for three kinds of fetch: a request whose body comes back as text, a GET
 * whose body comes back as bytes, and a GET saved into a file. requestAsync runs request on the
 * ShareUtils pool and routes the outcome to a ResultCallback. getCachedFile turns a URL into a
 * local File. It downloads into the external cache dir and can retry once with the value from
 * ShareManager.getChannel(). Failures come back as null, false or code -1 instead of being thrown.
 */
package com.evneren.lib.share;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public final class HttpHelper {
    /**
     * The callback fires on a pool thread, not the main thread. Success needs both code 200 and a
     * non-null body. Otherwise onError gets the HTTP code, or -1 when request threw. With a null
     * callback the request still runs and its result is dropped.
     */
    public static void requestAsync(final String url, final String method, final ShareUtils.ResultCallback<String> callback) {
        ShareUtils.execute(new Runnable() {
            @Override
            public final void run() {
                HttpResult<String> result = request(url, method);
                if (callback != null) {
                    if (result.code == 200 && result.body != null) {
                        callback.onSuccess(result.body);
                    } else {
                        callback.onError(result.code);
                    }
                }
            }
        });
    }

    public static HttpResult<String> request(String url, String method) {
        InputStream is = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setAllowUserInteraction(false);
            // Redirects are followed, so the code checked below belongs to the final response.
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod(method);
            conn.connect();
            final int code = conn.getResponseCode();
            if (code != 200) {
                return new HttpResult<>(code, null);
            }
            is = conn.getInputStream();
            // Reading goes line by line and appends "\n" after each line, so a body "a\r\nb" comes
            // back as "a\nb\n". Line endings are normalised and a trailing newline is always
            // added.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return new HttpResult<>(code, sb.toString());
        } catch (Exception e) {
            // Covers a malformed URL, I/O errors and an unsupported method from setRequestMethod,
            // all reported as code -1 with no body.
            return new HttpResult<>(-1, null);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    ShareUtils.logException(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * No method is set, so this is a GET. It returns null for any status of 300 or more, or on any
     * exception; otherwise it returns the whole body.
     */
    public static byte[] fetchBytes(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn == null) {
                throw new ShareException(5, 0);
            } else if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                ShareUtils.logDebug("dz[httpURLConnectionGet 300]");
                return null;
            } else {
                InputStream is = null;
                try {
                    is = conn.getInputStream();
                    return readStream(is);
                } finally {
                    // Runs even when readStream throws before its own close, so the stream is
                    // closed on every path.
                    closeQuietly(is);
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            ShareUtils.logException(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. It closes the input itself only when the copy
     * completes.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        byte[] buf = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (true) {
            int length = is.read(buf);
            if (length == -1) break;
            baos.write(buf, 0, length);
        }
        byte[] result = baos.toByteArray();
        baos.close();
        is.close();
        return result;
    }

    /**
     * Accepts null, and only logs close errors so they never replace the method's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            ShareUtils.logException(e.getMessage(), e);
        }
    }

    /**
     * Returns true only after the whole body is written and the file stream has closed without
     * error. FileOutputStream replaces any existing file at output.
     */
    private static boolean downloadTo(String url, File output) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn == null) {
                throw new ShareException(5, 0);
            } else if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                ShareUtils.logDebug("dz[httpURLConnectionGet 300]");
                return false;
            } else {
                // The mkdirs result is ignored. If the directories cannot be made, the
                // FileOutputStream constructor throws and the method returns false.
                if (output.getParentFile() != null) {
                    output.getParentFile().mkdirs();
                }
                InputStream is = null;
                FileOutputStream os = null;
                try {
                    is = conn.getInputStream();
                    os = new FileOutputStream(output);
                    byte[] buf = new byte[1024];
                    while (true) {
                        int length = is.read(buf);
                        if (length == -1) break;
                        os.write(buf, 0, length);
                    }
                    // Closed here so that a close error throws and yields false. The later
                    // closeQuietly then has no effect on the closed stream.
                    os.close();
                    return true;
                } finally {
                    closeQuietly(os);
                    closeQuietly(is);
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            ShareUtils.logException(e.getMessage(), e);
            return false;
        }
    }

    /**
     * A string not starting with "http" is treated as a local path: the file is returned if it
     * exists, otherwise null, with no download. An http URL is downloaded every time, even if the
     * cache file exists. If the download fails and shouldDownload is true with a non-empty channel
     * value, the loop runs once more on that value. So it makes at most two passes, and a null url
     * gives null.
     */
    public static File getCachedFile(String url, boolean shouldDownload) {
        while (url != null) {
            if (!url.startsWith("http")) {
                File image = new File(url);
                if (image.exists()) return image;
                else return null;
            } else {
                String name = ShareUtils.getFileExtension(url);
                File output = new File(ShareUtils.getContext().getExternalCacheDir(), ShareUtils.md5(url) + name);
                // 重新下载
                if (downloadTo(url, output)) return output;
                // 失败的话使用备份url再下一次
                if (!TextUtils.isEmpty(ShareManager.getChannel()) && shouldDownload) {
                    url = ShareManager.getChannel();
                    // 不能再来了
                    shouldDownload = false;
                } else break;
            }
        }
        return null;
    }

    /**
     * Fields are package-private, so only this package reads code and body.
     */
    public static final class HttpResult<T> {
        T body;
        int code;

        public HttpResult(int code, T body) {
            this.body = body;
            this.code = code;
        }
    }
}

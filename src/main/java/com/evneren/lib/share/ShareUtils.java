/*
 * Holds static helpers shared by the share code: logging under tag "SHARE", bitmap encoding and
 * thumbnail cropping, and a lazily built 4-thread pool with a main-thread Handler. It also keeps
 * an application Context and provides the URL extension and MD5 helpers that HttpHelper uses to
 * name cache files. MainThreadListener wraps a ShareListener so its callbacks arrive on the main
 * thread. setContext must run before getContext is relied on, for example by
 * HttpHelper.getCachedFile.
 */
package com.evneren.lib.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShareUtils {
    /**
     * Private and never reassigned in this class, so logging stays on.
     */
    private static boolean debugEnabled = true;
    /**
     * Created when the class loads; posts to it run on the main looper's thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService executor;
    private static Context appContext;

    /**
     * Null or empty messages are dropped. An exception with no message therefore logs nothing
     * through logException.
     */
    public static void logDebug(String log) {
        if (debugEnabled && !TextUtils.isEmpty(log))
            Log.d("SHARE", log);
    }

    public static void logError(String log) {
        if (debugEnabled && !TextUtils.isEmpty(log)) {
            Log.e("SHARE", log);
        }
    }

    public static void logException(String log, Throwable e) {
        if (debugEnabled && !TextUtils.isEmpty(log)) {
            Log.e("SHARE", log, e);
        }
    }

    /**
     * Encodes at quality 85 and leaves the bitmap usable, unlike compressPng. It returns null if
     * compress throws.
     */
    public static byte[] compressJpeg(Bitmap thumbnail) {
        byte[] thumbData = null;
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 85, outStream);
            thumbData = outStream.toByteArray();
        } catch (Exception e) {
            logException(e.getMessage(), e);
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    logException(e.getMessage(), e);
                }
            }
        }
        return thumbData;
    }

    /**
     * Recycles the input right after encoding, so the caller must not draw or reuse it afterwards.
     * PNG is lossless, so the quality 100 is ignored.
     */
    public static byte[] compressPng(Bitmap thumbnail) {
        byte[] result = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, output);
            thumbnail.recycle();
            result = output.toByteArray();
            output.close();
        } catch (Exception e) {
            logException(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Scales the short side to 150 and centre-crops to a square. For 600x300, w = 600/300*150 =
     * 300 and h = 150; the crop is 150x150 starting at x = (300-150)/2 = 75. The source is left
     * alone, and the scaled copy is recycled unless the crop returned it. Both calls may return
     * their input, so the result may be the source itself.
     */
    public static Bitmap thumbnail(Bitmap source) {
        final int THUMB_SIZE = 150;
        final int width = source.getWidth();
        final int height = source.getHeight();
        final int w = width >= height ? (int) (width * 1.0 / height * THUMB_SIZE) : THUMB_SIZE;
        final int h = width < height ? (int) (height * 1.0 / width * THUMB_SIZE) : THUMB_SIZE;
        Bitmap result = Bitmap.createScaledBitmap(source, w, h, true);
        // With the sizes above the shorter side is 150 in either orientation, so the crop is
        // always 150x150.
        final int size = w >= h ? h : w;
        Bitmap cutResult = Bitmap.createBitmap(result,
                (w - size) / 2,
                (h - size) / 2,
                size, size);
        if (cutResult != result) result.recycle();
        return cutResult;
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The pool is created once under the class lock. Its four threads take tasks in turn and queue
     * the rest, and nothing here shuts the pool down.
     */
    public static void execute(Runnable runnable) {
        synchronized (ShareUtils.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(4);
            }
        }
        executor.execute(runnable);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Keeps the application context rather than the passed one, so no Activity is held statically.
     * A null context throws.
     */
    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getFileExtension(String url) {
        String name = ".jpg";
        if (url != null && url.startsWith("http")) {
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            if (url.contains("/")) {
                url = url.substring(url.lastIndexOf("/"));
            }
            if (url.contains(".")) {
                name = url.substring(url.lastIndexOf("."));
            }
        }
        return name;
    }

    /**
     * Returns 32 lowercase hex chars, or "" for null or empty input. The string is encoded with
     * the platform default charset. Each byte is masked with 0xFF to stop sign extension and
     * padded to two digits, so 0x0a gives "0a".
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = digest.digest(str.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte it : data) {
                String hex = Integer.toHexString(0xFF & it);
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            logException(e.getMessage(), e);
            return "";
        }
    }

    public interface ResultCallback<T> {
        void onSuccess(T value);

        void onError(int code);
    }

    /**
     * Forwards each callback to the delegate, directly on the main thread or posted there from
     * other threads. lastName takes the first non-empty name seen and is then reused for every
     * later callback, so later names are ignored unless the caller clears it.
     */
    public static final class MainThreadListener implements SharePlatform.ShareListener {
        SharePlatform.ShareListener delegate;
        public String lastName;

        public MainThreadListener(SharePlatform.ShareListener listener) {
            delegate = listener;
        }

        @Override
        public final void onResult(final String name, final HashMap<String, String> result) {
            if (delegate != null) {
                if (TextUtils.isEmpty(lastName)) lastName = name;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    delegate.onResult(lastName, result);
                } else {
                    ShareUtils.postToMain(new Runnable() {
                        @Override
                        public final void run() {
                            // Checked again at run time, because the delegate field can change
                            // between posting and running.
                            if (delegate != null)
                                delegate.onResult(lastName, result);
                        }
                    });
                }
            }
        }

        @Override
        public final void onError(final String name, final int errorCode, final Throwable error) {
            if (delegate != null) {
                if (TextUtils.isEmpty(lastName)) lastName = name;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    delegate.onError(lastName, errorCode, error);
                } else {
                    ShareUtils.postToMain(new Runnable() {
                        @Override
                        public final void run() {
                            if (delegate != null)
                                delegate.onError(lastName, errorCode, error);
                        }
                    });
                }
            }
        }

        @Override
        public final void onSuccess(final String name) {
            if (delegate != null) {
                if (TextUtils.isEmpty(lastName)) lastName = name;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    delegate.onSuccess(lastName);
                } else {
                    ShareUtils.postToMain(new Runnable() {
                        @Override
                        public final void run() {
                            if (delegate != null)
                                delegate.onSuccess(lastName);
                        }
                    });
                }
            }
        }
    }
}

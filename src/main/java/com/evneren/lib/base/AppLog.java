/*
 * Debug-only logcat helper. The public methods pick a priority and tag. logWithCaller adds the
 * calling class, method, file and line. format turns the message object into readable text, and
 * printChunked writes it in pieces small enough for one logcat entry. All output is dropped when
 * the app is not debuggable. The untagged methods share the default tag, while the *Tagged methods
 * and infoWithTag take their own.
 */
package com.evneren.lib.base;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.json.JsonUtils;
import com.evneren.lib.core.text.StringEncoder;

import java.net.UnknownHostException;

public class AppLog {
    /**
     * Read once when the class initialises, so a later change in debuggability is not picked up.
     */
    private static final boolean enabled = AppContext.isDebuggable();
    private static String tag = "ChumanApp";

    public static String getTag() {
        return tag;
    }

    public static void verbose(Object message) {
        logWithCaller(Log.VERBOSE, tag, message);
    }

    public static void debug(Object message) {
        logWithCaller(Log.DEBUG, tag, message);
    }

    public static void info(Object message) {
        logWithCaller(Log.INFO, tag, message);
    }

    public static void warn(Object message) {
        logWithCaller(Log.WARN, tag, message);
    }

    public static void error(Object message) {
        logWithCaller(Log.ERROR, tag, message);
    }

    public static void debugTagged(String tag, Object message) {
        logWithCaller(Log.DEBUG, tag, message);
    }

    public static void infoTagged(String tag, Object message) {
        logWithCaller(Log.INFO, tag, message);
    }

    public static void warnTagged(String tag, Object message) {
        logWithCaller(Log.WARN, tag, message);
    }

    public static void errorTagged(String tag, Object message) {
        logWithCaller(Log.ERROR, tag, message);
    }

    private static void logWithCaller(int priority, String tag, Object message) {
        if (!enabled) return;
        // Index 0 is this method and index 1 is the public wrapper such as debug, so index 2 is
        // the code that called the wrapper. Calling logWithCaller from any other depth would
        // report the wrong frame.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[2];
        String className = stackTraceElement.getClassName();
        // Keeps only the simple name, e.g. com.x.ui.MainActivity becomes MainActivity. With no
        // dot, lastIndexOf gives -1 and the whole name is kept.
        className = className.substring(className.lastIndexOf(".") + 1);
        String prefix = className + "." + stackTraceElement.getMethodName()
                + "(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")";
        printChunked(priority, tag, prefix + "\n\t" + format(message));
    }

    public static void logFormatted(int priority, Object message) {
        if (!enabled) return;
        printChunked(priority, tag, format(message));
    }

    public static void infoWithTag(String tag, Object message) {
        if (!enabled) return;
        printChunked(Log.INFO, tag, format(message));
    }

    private static void printChunked(int level, String tag, String message) {
        final int CHUNK_SIZE = 60 * 50;
        int length = message.length();
        if (length <= CHUNK_SIZE) {
            Log.println(level, tag, message);
        } else {
            int start = 0;
            int end = CHUNK_SIZE;

            // Example with 7000 characters: pieces 0-3000, 3000-6000 and 6000-7000 are printed,
            // and the loop stops once end reaches the length and equals start. Each piece after
            // the first starts with an arrow line marking it as a continuation.
            while (end > start) {
                String up = start == 0 ? "" : "\t↑↑↑↑\n";
                Log.println(level, tag, up + message.substring(start, end));
                start = end;
                end = Math.min(message.length(), end + CHUNK_SIZE);
            }
        }
    }

    private static String format(Object message) {
        if (message == null) {
            return "[NULL]";
        } else if (message instanceof Throwable) {
            Throwable exception = (Throwable) message;
            Throwable inner = exception;
            // Walks the whole cause chain, so a host-lookup failure anywhere in it is reduced to
            // one line instead of a full stack trace.
            while (inner != null) {
                if (inner instanceof UnknownHostException) {
                    return inner.toString();
                }
                inner = inner.getCause();
            }
            return Log.getStackTraceString(exception);
        } else if (message instanceof String) {
            String text = (String) message;
            if (!TextUtils.isEmpty(text)) {
                // Only text wrapped in matching braces or brackets is tried as JSON. If parsing
                // fails, the catch falls through to String.valueOf and the text prints unchanged.
                // An empty string also ends there and logs as empty.
                boolean isJson = (text.startsWith("{") && text.endsWith("}"))
                        || (text.startsWith("[") && text.endsWith("]"));

                if (!isJson){
                    return StringEncoder.encode(text);
                }

                try {
                    JsonElement jsonObject = JsonUtils.fromJson(text, JsonElement.class);
                    return JsonUtils.toPrettyJson(jsonObject);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return String.valueOf(message);
    }
}

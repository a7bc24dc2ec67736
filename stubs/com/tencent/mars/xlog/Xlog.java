// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog, not available; the real one is native and
// writes an encrypted, compressed log). This one appends plain text lines to
// <logDir>/<prefix>_<yyyyMMdd>.xlog, starting a numbered file when the size limit is reached.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static long maxFileSize;
    private static int level = LEVEL_INFO;
    private static String logDir;
    private static String prefix;
    private static boolean consoleLogOpen = true;
    private static Writer writer;
    private static File file;

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    /**
     * Unlike the native appender, this ignores mode, cacheDir, cacheDays and pubkey, keeping only
     * the level, directory and name prefix.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays, String pubkey) {
        Xlog.level = level;
        Xlog.logDir = logDir;
        Xlog.prefix = nameprefix;
        new File(logDir).mkdirs();
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static synchronized void appenderClose() {
        closeWriter();
    }

    @Override
    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(LEVEL_INFO, "I", tag, pid, tid, log);
    }

    @Override
    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(LEVEL_DEBUG, "D", tag, pid, tid, log);
    }

    @Override
    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(LEVEL_WARNING, "W", tag, pid, tid, log);
    }

    @Override
    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(LEVEL_ERROR, "E", tag, pid, tid, log);
    }

    @Override
    public synchronized void appenderFlush(boolean isSync) {
        try {
            if (writer != null) writer.flush();
        } catch (IOException ignored) {
        }
    }

    private static synchronized void write(int msgLevel, String mark, String tag, int pid, long tid, String msg) {
        if (msgLevel < level || logDir == null) return;
        Date now = new Date();
        // Each line holds only the mark, time, pid, tid, tag and message. The native logger also
        // writes the file, function and line it is given.
        String text = String.format(Locale.US, "[%s][%tF %<tT.%<tL][%d, %d][%s] %s%n", mark, now, pid, tid, tag, msg);
        if (consoleLogOpen) System.out.print(text);
        try {
            File target = new File(logDir, prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
            for (int i = 1; maxFileSize > 0 && target.length() + text.length() > maxFileSize; i++) {
                target = new File(logDir, prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + "_" + i + ".xlog");
            }
            if (!target.equals(file)) {
                closeWriter();
                file = target;
                writer = new FileWriter(target, true);
            }
            writer.write(text);
        } catch (IOException ignored) {
        }
    }

    private static void closeWriter() {
        try {
            if (writer != null) writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
        file = null;
    }
}

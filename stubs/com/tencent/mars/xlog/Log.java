// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog, not available): the static log front end,
// routed to the installed implementation.
package com.tencent.mars.xlog;

public class Log {
    private static LogImp logImp;

    public interface LogImp {
        void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void appenderFlush(boolean isSync);
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }
}

package com.lorvivio.utils;

import com.elvishew.xlog.XLog;

/**
 * Log lines through XLog, which LorvivioApplication sets up (tag "lorvivio", thread info from
 * ZThreadFormatter).
 */
public class ZLogger {

    public static void d(String msg) {
        XLog.d(msg);
    }

    public static void i(String msg) {
        XLog.i(msg);
    }

    public static void w(String msg) {
        XLog.w(msg);
    }

    public static void e(String msg) {
        XLog.e(msg);
    }
}

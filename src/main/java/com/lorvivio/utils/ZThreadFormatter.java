/*
 * Builds xLog's thread header from the thread name and the current process ID.
 */
package com.lorvivio.utils;

import com.elvishew.xlog.formatter.thread.ThreadFormatter;

public class ZThreadFormatter implements ThreadFormatter {
    @Override
    public String format(Thread thread) {
        return "Thread: " + thread.getName() + " , Pid: " + android.os.Process.myPid();
    }
}

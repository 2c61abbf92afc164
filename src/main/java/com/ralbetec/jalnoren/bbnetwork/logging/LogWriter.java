/*
 * Declares a log writer contract that sets a level and a filter from a LogOption and formats text
 * for a level, with IntDef constant sets for three verbosity levels and for synchronous versus
 * asynchronous printing.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import androidx.annotation.IntDef;

public interface LogWriter {
    void setLevel(LogOption option);
    String format(int level, String logContents);
    void setFilter(LogOption option);

    /**
     * 打印级别
     */
    @IntDef({LogLevel.LEVEL_VERBOSE, LogLevel.LEVEL_INFO, LogLevel.LEVEL_WARN})
    @interface LogLevel {
        int LEVEL_VERBOSE = 0;
        int LEVEL_INFO = 1;
        int LEVEL_WARN = 2;
    }

    @IntDef({LogMode.MODE_SYNC, LogMode.MODE_ASYNC})
    @interface LogMode {
        int MODE_SYNC = 0; //同步打印
        int MODE_ASYNC = 1; //异步打印
    }
}

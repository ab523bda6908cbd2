/*
 * Orders log levels from NONE to VERBOSE; isSameOrLessThan is true when this constant is declared
 * at or after the argument.
 */
package com.zhihu.android.base.util.log;

public enum LogLevel {
    NONE,
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE;

    public static LogLevel ALL = LogLevel.VERBOSE;

    public boolean isSameOrLessThan(LogLevel level) {
        return this.compareTo(level) >= 0;
    }
}

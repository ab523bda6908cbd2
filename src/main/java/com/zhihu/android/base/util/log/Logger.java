/*
 * Every method checks BaseConfig.isLogEnabled on each call and writes to logcat only when it is
 * true; the overloads without a tag use "Logger".
 */
package com.zhihu.android.base.util.log;

import android.util.Log;

import com.zhihu.android.module.BaseConfig;

/**
 * Logcat output, written only while logging is enabled in the build config.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (BaseConfig.isLogEnabled()) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void log(Throwable throwable) {
        // A throwable is logged at error level, not debug.
        error(throwable);
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    /**
     * Writes exactly what log(tag, message) writes.
     */
    public static void debug(String tag, String message) {
        if (BaseConfig.isLogEnabled()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (BaseConfig.isLogEnabled()) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void warn(String message) {
        if (BaseConfig.isLogEnabled()) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    public static void error(String message) {
        if (BaseConfig.isLogEnabled()) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void error(Throwable throwable) {
        if (BaseConfig.isLogEnabled()) {
            // The throwable's toString becomes the message, and its stack trace follows.
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }

    public static void error(String message, Throwable throwable) {
        if (BaseConfig.isLogEnabled()) {
            // A null message becomes "null", and the throwable's stack trace is still written.
            Log.e(TAG, String.valueOf(message), throwable);
        }
    }
}

/*
 * Writes messages to the Android log under the tag ZA, but only while the public static debug flag
 * is true; the flag starts false.
 */
package com.zhihu.android.data.analytics.util;

import android.util.Log;

/**
 * Debug logging of the log pipeline, on only in debug mode.
 */
public class Log2 {
    public static boolean debug = false;

    public static void log(String message) {
        if (debug) {
            Log.d("ZA", message);
        }
    }
}

/*
 * Writes push debug lines to logcat at debug level under one shared tag.
 */
package com.zhihu.android.push;

import android.util.Log;

public class PushLogger {

    private static final String TAG = "Push";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}

/*
 * Writes to one fixed log tag, prefixing each message with the given tag. Errors always log; debug
 * output appears only when the static flag is on, and it is false here.
 */
package com.zhihu.android.app.mercury.preload;

import android.util.Log;

public class PageLog {
    private static boolean enabled = false;
    public static void error(String tag, String message){
        Log.e("[[[mercury]]]==", tag + "==" + message);
    }
    public static void debug(String tag, String message){
        if(enabled){
            Log.d("[[[mercury]]]==", tag + "==" + message);
        }
    }
}

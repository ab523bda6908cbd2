/*
 * Accepts only durations above zero and at most 300000 milliseconds.
 */
package com.zhihu.android.statistics;

public class DurationChecker {
    public static boolean isValidDuration(long millisecond){
        return millisecond>0&&millisecond<=300000L;
    }
}

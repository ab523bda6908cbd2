/*
 * Static formatter with a fixed locale that clamps negative input to zero and drops the
 * milliseconds.
 */
package com.zhihu.android.player.player.util;

import java.util.Locale;

/**
 * Formats a play time in milliseconds as m:ss, or h:mm:ss from one hour on.
 */
public final class TimeFormatter {

    public static final boolean DEBUG = false;

    private TimeFormatter() {
    }

    public static String format(long millis) {
        // Example: 65999 ms gives 65 s, 0 h, 1 min, 5 s and the text 01:05; 3725000 ms gives
        // 1:02:05.
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}

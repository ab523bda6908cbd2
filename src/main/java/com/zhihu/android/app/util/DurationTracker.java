/*
 * Measures the time from onPageStart to the first onPageVisible with the monotonic clock, and
 * report logs it if the page showed.
 */
package com.zhihu.android.app.util;

import android.os.SystemClock;
import android.util.Log;

/** Times a web page: from the start of its load to the moment it shows, reported when the page stops. */
public class DurationTracker {
    private final String url;
    /**
     * Zero means not yet visible since the last start; startTime zero means never started.
     */
    private long startTime;
    private long visibleTime;

    private DurationTracker(String url) {
        this.url = url;
    }

    public static DurationTracker create(String url) {
        return new DurationTracker(url);
    }

    public void onPageStart() {
        startTime = SystemClock.elapsedRealtime();
        visibleTime = 0;
    }

    public void onPageVisible() {
        // Only the first visible moment after a start counts; a new onPageStart resets it.
        if (startTime > 0 && visibleTime == 0) {
            visibleTime = SystemClock.elapsedRealtime();
        }
    }

    /** Milliseconds from load start to visible, or -1 when the page has not shown yet. */
    public long getDuration() {
        // Example: start 1000 and visible 1350 give 350.
        return startTime > 0 && visibleTime >= startTime ? visibleTime - startTime : -1;
    }

    public void report() {
        long duration = getDuration();
        if (duration >= 0) {
            Log.i("DurationTracker", url + " visible after " + duration + " ms");
        }
    }
}

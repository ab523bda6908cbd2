/*
 * One process-wide BusyCounter, reached through getInstance; the private constructor prevents
 * other instances.
 */
package com.zhihu.android.app.util;

/**
 * Counts the pages that are being shown and tracked (busy while any is).
 */
public class ViewTracker extends BusyCounter {
    private static final ViewTracker INSTANCE = new ViewTracker();

    private ViewTracker() {
    }

    public static ViewTracker getInstance() {
        return INSTANCE;
    }
}

/*
 * Wraps an entry and records it at most once. A result built with an entry counts as recorded from
 * the start, while one built with null runs track on its first record call. track is protected so
 * that a subclass can supply the work.
 */
package com.zhihu.android.data.analytics.util;

import com.zhihu.za.proto.ZaLogEntry;

/**
 * The outcome of a builder: the entry it recorded, or, until record is called, the work that
 * records it. Recording happens once; later calls keep the first entry.
 */
public class TrackResult {
    private ZaLogEntry entry;
    private boolean recorded;

    public TrackResult(ZaLogEntry entry) {
        this.entry = entry;
        // A non-null entry counts as already recorded, so record never calls track for it.
        this.recorded = entry != null;
    }

    /**
     * Builds and sends the entry; the plain result has nothing left to do.
     */
    protected ZaLogEntry track() {
        return entry;
    }

    public ZaLogEntry getEntry() {
        return entry;
    }

    public TrackResult record() {
        return record(false);
    }

    /**
     * @param verbose also writes the recorded entry to the debug log
     */
    public TrackResult record(boolean verbose) {
        if (!recorded) {
            recorded = true;
            // The flag is set before track runs, so if track throws or returns null the work is
            // not retried. A null result stays null and nothing is logged for it.
            entry = track();
        }
        if (verbose && entry != null) {
            Log2.log(entry.toString());
        }
        return this;
    }
}

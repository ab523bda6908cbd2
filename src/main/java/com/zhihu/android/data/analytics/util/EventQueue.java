/*
 * Remembers up to 500 recent keys in insertion order. In one synchronized step it answers whether
 * a key was already seen and adds it if it was not.
 */
package com.zhihu.android.data.analytics.util;

import java.util.LinkedHashSet;

/**
 * The keys of the latest card shows. contains reports whether a key was seen and remembers it,
 * so a card is shown once until its key falls out of the queue.
 */
public class EventQueue {
    private static final int CAPACITY = 500;
    private final LinkedHashSet<String> keys = new LinkedHashSet<>();

    public synchronized boolean contains(String key) {
        // A key already present is not moved to the back, so its age counts from when it was first
        // added.
        if (keys.contains(key)) {
            return true;
        }
        keys.add(key);
        if (keys.size() > CAPACITY) {
            // The set's iterator starts at the oldest insertion, so the 501st distinct key evicts
            // the first one, which then counts as unseen again.
            keys.remove(keys.iterator().next());
        }
        return false;
    }
}

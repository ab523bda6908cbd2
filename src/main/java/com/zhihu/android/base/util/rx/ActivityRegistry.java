/*
 * Keeps weak references to registered activities in a list guarded by the enum instance's lock.
 */
package com.zhihu.android.base.util.rx;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activities that registered themselves and are not yet unregistered, oldest first.
 */
public enum ActivityRegistry {
    INSTANCE;

    /**
     * Weak references let an activity be collected even if it never unregisters.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public synchronized void register(Activity activity) {
        // Registering the same activity twice adds two entries.
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void unregister(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Removes every entry for this activity and every entry whose activity was already
            // collected.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }
}

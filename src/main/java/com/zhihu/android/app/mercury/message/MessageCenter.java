/*
 * Process-wide enum singleton holding the observers that MessageBridgePlugin notifies; null
 * registrations are refused with false.
 */
package com.zhihu.android.app.mercury.message;

import android.support.v4.util.ArraySet;

import java.util.Collection;

public enum MessageCenter {
    INSTANCE;

    private ArraySet<MessageObserver> mMessageObservers = new ArraySet<>();

    public void clearAllObserver() {
        mMessageObservers.clear();
    }

    /**
     * Returns the live set itself, so later register and unregister calls show through it.
     */
    public Collection<MessageObserver> getMessageObservers() {
        return mMessageObservers;
    }

    public boolean registerMessageObserver(MessageObserver observer) {
        if (observer == null) {
            return false;
        }
        // False for an observer already present.
        return mMessageObservers.add(observer);
    }

    public boolean unregisterMessageObserver(MessageObserver observer) {
        if (observer == null) {
            return false;
        }
        return mMessageObservers.remove(observer);
    }
}

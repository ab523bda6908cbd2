/*
 * Registered for connectivity broadcasts, it only flips a shared flag that ZaTracker reads.
 */
package com.zhihu.android.data.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the cached network info stale when the connection changes.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores the intent, so any broadcast this receiver gets marks the info stale.
        ZaTracker.networkInfoDirty = true;
    }
}

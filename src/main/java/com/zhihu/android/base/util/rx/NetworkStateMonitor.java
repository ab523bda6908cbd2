/*
 * Reports connectivity both as a one-off query through hasConnection and as a stream of
 * ConnectionChange events. The first call to onConnectionChanged that finds an application
 * instance registers one receiver on it, and that receiver pushes each connectivity broadcast into
 * one shared subject that every caller gets.
 */
package com.zhihu.android.base.util.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zhihu.android.module.AppHolder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Connectivity changes of the device, from the connectivity broadcast (listened to from the
 * first subscription on).
 */
public enum NetworkStateMonitor {
    INSTANCE;

    private final PublishSubject<ConnectionChange> changes = PublishSubject.create();
    /**
     * Guarded by the lock of onConnectionChanged; it is set once and never reset.
     */
    private boolean registered;

    /** Whether the device has a connected network now. */
    public boolean hasConnection() {
        // With no application instance there is no manager, and the result is false.
        ConnectivityManager manager = AppHolder.instance == null ? null
                : (ConnectivityManager) AppHolder.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public synchronized Observable<ConnectionChange> onConnectionChanged() {
        // If no application instance exists yet, nothing is registered, and the subject emits
        // nothing until a later call registers.
        if (!registered && AppHolder.instance != null) {
            registered = true;
            AppHolder.instance.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
                    // A type of -1 marks that there is no active network.
                    changes.onNext(new ConnectionChange(info != null && info.isConnected(), info != null ? info.getType() : -1));
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // A PublishSubject sends only events that come after subscription, so hasConnection gives
        // the state at the moment of subscribing.
        return changes;
    }

    public static class ConnectionChange {
        private final boolean connected;
        private final int type;

        ConnectionChange(boolean connected, int type) {
            this.connected = connected;
            this.type = type;
        }

        public boolean isConnected() {
            return connected;
        }

        public int getType() {
            return type;
        }
    }
}

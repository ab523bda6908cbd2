/*
 * Immutable event whose one flag, sync, is fixed at construction and read by subscribers.
 */
package com.zhihu.android.lite.api.event;

/**
 * Posted on the RxBus when a push has arrived, so that screens showing server state can sync.
 */
public class PushSyncEvent {

    public final boolean sync;

    public PushSyncEvent(boolean sync) {
        this.sync = sync;
    }
}

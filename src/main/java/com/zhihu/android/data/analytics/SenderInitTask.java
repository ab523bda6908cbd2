/*
 * Runs the database setup when a Completable built from it is subscribed, then signals completion.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Opens the log database the senders store entries in.
 */
class SenderInitTask implements CompletableOnSubscribe {
    private final Context context;

    SenderInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        LogDatabaseManager.getInstance().init(context);
        // Completion is signalled only after init has returned, so work chained after it finds the
        // database set up.
        emitter.onComplete();
    }
}

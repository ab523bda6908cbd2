/*
 * One static helper that can be called on any Disposable field, whether or not it was ever
 * assigned.
 */
package com.zhihu.android.api.util;

import io.reactivex.disposables.Disposable;

public class DisposableUtils {

    /** Disposes a subscription that may be null or already disposed. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

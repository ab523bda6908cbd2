/*
 * Routes a view's clicks through RxBinding so that only the first click in each window (800 ms
 * unless a duration is given) reaches the listener. RxLifecycleAndroid.bindView ends each
 * subscription when the view is detached.
 */
package com.zhihu.android.base.util.rx;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.util.concurrent.TimeUnit;

public class ClickUtils {
    public static void setDebouncedClickListener(final View view, final View.OnClickListener listener) {
        setDebouncedClickListener(view, listener, 800);
    }

    public static void setDebouncedClickListener(final View view, final View.OnClickListener listener,
                                                 final long duration) {
        // Only the first click within each duration window reaches the listener
        RxView.clicks(view).throttleFirst(duration, TimeUnit.MILLISECONDS).compose(RxLifecycleAndroid.bindView(view)).subscribe((io.reactivex.functions.Consumer<Object>) v -> {
            // The listener always receives the bound view, not the item emitted by the click
            // stream.
            listener.onClick(view);
        });
    }

    public static void setDebouncedClickRunnable(final View view, final Runnable runnable) {
        setDebouncedClickListener(view, v -> runnable.run(), 800);
    }
}

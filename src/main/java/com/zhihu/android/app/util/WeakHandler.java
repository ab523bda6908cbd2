/*
 * Handler that reaches its listener through a weak reference, so queued messages don't keep the
 * listener alive. Once the listener is collected, messages are handled with no callback. The
 * implicit no-argument Handler constructor binds it to the Looper of the thread that creates it.
 */
package com.zhihu.android.app.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public interface MessageListener {
        void onMessage(Message msg);
    }

    private final WeakReference<MessageListener> listenerRef;

    private WeakHandler() {
        this(null);
    }

    private WeakHandler(MessageListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public static WeakHandler create(final MessageListener listener) {
        return new WeakHandler(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onMessage(msg);
        }
    }
}

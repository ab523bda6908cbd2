/*
 * A vendor push integration; PushSdk calls register with the application context and its stored
 * callback.
 */
package com.zhihu.android.push;

import android.content.Context;

/**
 * A vendor's push service: registers this device with it and hands what it delivers to the
 * callback.
 */
public interface PushChannel {

    String getName();

    void register(Context context, PushCallback callback);
}

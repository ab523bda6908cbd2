/*
 * Hands out -1, -2, -3 and so on from a thread-safe counter that starts again at zero in each
 * process.
 */
package com.zhihu.android.lite.util;

import java.util.concurrent.atomic.AtomicLong;

/** Ids for things made on the device before the server gives them one: negative, so they never equal a server id. */
public class IdGenerator {

    private static final AtomicLong LAST = new AtomicLong();

    public static long nextId() {
        return LAST.decrementAndGet();
    }
}

/*
 * Hands out increasing ids for entries through one atomic counter shared by all threads, so no two
 * calls get the same id.
 */
package com.zhihu.android.data.analytics.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the entries of this process in the order they are built.
 */
public class LocalIncrementIdProvider {
    private static final AtomicInteger lastId = new AtomicInteger();

    public static int nextIncrementId() {
        // incrementAndGet makes the first id 1. After Integer.MAX_VALUE the counter wraps to
        // Integer.MIN_VALUE.
        return lastId.incrementAndGet();
    }
}

/*
 * Counts nested busy work atomically. Counts that would go below zero are reset to zero, so an
 * unmatched decrement cannot offset a later increment.
 */
package com.zhihu.android.app.util;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BusyCounter {
    private AtomicInteger counter = new AtomicInteger(0);

    public void increment() {
        counter.incrementAndGet();
    }

    public void decrement() {
        if (counter.decrementAndGet() < 0) {
            counter.set(0);
        }
    }

    public boolean isBusy() {
        return counter.get() > 0;
    }
}

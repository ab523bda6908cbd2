/*
 * Gives the heap in use as a fraction of the runtime's heap limit.
 */
package com.zhihu.android.data.analytics.util;

import android.content.Context;

/**
 * The share of the heap limit this process uses.
 */
public class MemoryInfoProvider {
    public static float getMemoryInfo(Context context) {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free, so 96 MB in use under a 256 MB limit gives 0.375.
        return (float) (runtime.totalMemory() - runtime.freeMemory()) / runtime.maxMemory();
    }
}

/*
 * Keeps one shared sampler that reports this process's CPU time divided by wall-clock time since
 * the previous call, then starts a new interval from now.
 */
package com.zhihu.android.data.analytics.util;

import android.os.Process;
import android.os.SystemClock;

/**
 * The share of one CPU this process used since the previous sample.
 */
public class CpuInfoProvider {
    private static final CpuInfoProvider instance = new CpuInfoProvider();
    /**
     * The fields are set when the single instance is created at class load, so the first reading
     * covers the time since then.
     */
    private long lastCpuTime = Process.getElapsedCpuTime();
    private long lastRealtime = SystemClock.elapsedRealtime();

    public static CpuInfoProvider getInstance() {
        return instance;
    }

    /**
     * Synchronized so two callers cannot both measure from the same interval start and then both
     * reset it.
     */
    public synchronized float getCpuInfo() {
        long cpuTime = Process.getElapsedCpuTime();
        long realtime = SystemClock.elapsedRealtime();
        // Both clocks count milliseconds, so 150 ms of CPU over 300 ms of wall time gives 0.5. A
        // zero or negative wall interval gives 0 instead of dividing by zero.
        float usage = realtime > lastRealtime ? (float) (cpuTime - lastCpuTime) / (realtime - lastRealtime) : 0f;
        lastCpuTime = cpuTime;
        lastRealtime = realtime;
        return usage;
    }
}

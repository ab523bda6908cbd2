/*
 * Copies CPU and memory use into their fields.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AppPerformanceSystemInfo;

/**
 * Builds the CPU and memory use of the app.
 */
public class AppPerformanceSystemInfoBuilder {
    public AppPerformanceSystemInfo build(float cpuUsage, float memoryUsage, float diskUsage) {
        // Disk use has no field of its own and goes in as text: 0.5f becomes "disk_usage=0.5".
        return new AppPerformanceSystemInfo.Builder().cpu_usage(cpuUsage).memory_usage(memoryUsage)
                .performance_type("disk_usage=" + diskUsage).build();
    }
}

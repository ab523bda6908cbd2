/*
 * Puts a stack trace, the blocked time and the system figures into one proto.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AppPerformanceBlockInfo;
import com.zhihu.za.proto.AppPerformanceSystemInfo;

/**
 * Builds the info of a main-thread block.
 */
public class AppPerformanceBlockInfoBuilder {
    public AppPerformanceBlockInfo build(String stack, int blocked, AppPerformanceSystemInfo system) {
        // The blocked time is stored in frame_time.
        return new AppPerformanceBlockInfo.Builder().stack(stack).frame_time(blocked).system(system).build();
    }
}

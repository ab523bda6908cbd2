/*
 * Gathers a request, an event and four performance parts under one monitor type.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AppPerformanceBlockInfo;
import com.zhihu.za.proto.AppPerformanceInfo;
import com.zhihu.za.proto.AppPerformancePageLoadInfo;
import com.zhihu.za.proto.AppPerformanceSystemInfo;
import com.zhihu.za.proto.MonitorEventInfo;
import com.zhihu.za.proto.MonitorInfo;
import com.zhihu.za.proto.RequestInfo;

/**
 * Builds the monitor info of an entry.
 */
public class MonitorInfoBuilder {
    public MonitorInfo build(MonitorInfo.Type type, RequestInfo request, MonitorEventInfo event, AppPerformanceInfo performance,
                             AppPerformanceSystemInfo system, AppPerformanceBlockInfo block, AppPerformancePageLoadInfo pageLoad) {
        // Every argument is passed through unchanged, so a caller fills only the parts that suit
        // the type and passes null for the rest.
        return new MonitorInfo.Builder().type(type).request(request).event(event).app_performance(performance)
                .system(system).app_performance_block(block).app_performance_load(pageLoad).build();
    }
}

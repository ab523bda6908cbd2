/*
 * Wraps the list of page-load actions into one proto.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AppPerformanceActionInfo;
import com.zhihu.za.proto.AppPerformancePageLoadInfo;

import java.util.List;

/**
 * Builds the steps of a page load.
 */
public class AppPerformancePageLoadInfoBuilder {
    public AppPerformancePageLoadInfo build(List<AppPerformanceActionInfo> actions) {
        AppPerformancePageLoadInfo.Builder builder = new AppPerformancePageLoadInfo.Builder();
        // With null the info list stays unset, and an empty proto is still returned, never null.
        if (actions != null) {
            builder.info(actions);
        }
        return builder.build();
    }
}

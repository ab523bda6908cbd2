/*
 * Copies each figure into the proto only when it is set, so callers pass a negative number for
 * "unknown".
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AppPerformanceInfo;

/**
 * Builds the rendering and traffic figures of a page; negative figures are left out.
 */
public class AppPerformanceInfoBuilder {
    public AppPerformanceInfo build(int renderStart, int renderComplete, long sentBytes, long receivedBytes) {
        AppPerformanceInfo.Builder builder = new AppPerformanceInfo.Builder();
        // Zero counts as a value: render start 0 is recorded, -1 leaves the field empty. The same
        // test holds for the three checks below.
        if (renderStart >= 0) {
            builder.render_start(renderStart);
        }
        if (renderComplete >= 0) {
            builder.render_complete(renderComplete);
        }
        if (sentBytes >= 0) {
            builder.sent_bytes(sentBytes);
        }
        if (receivedBytes >= 0) {
            builder.received_bytes(receivedBytes);
        }
        return builder.build();
    }
}

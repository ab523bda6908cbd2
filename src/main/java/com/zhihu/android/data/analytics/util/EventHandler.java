/*
 * Five entry points, one for each kind of builder: action event, element card show, view screen,
 * monitor and content. Each takes the finished builder and returns a TrackResult, through which
 * the caller gets the recorded entry.
 */
package com.zhihu.android.data.analytics.util;

import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.ContentBuilder;
import com.zhihu.android.data.analytics.ElementBuilder;
import com.zhihu.android.data.analytics.MonitorBuilder;
import com.zhihu.android.data.analytics.ViewBuilder;

/**
 * Turns a finished builder into a log entry and hands it to the sender.
 */
public interface EventHandler {
    TrackResult trackEvent(ActionBuilder actionBuilder);

    TrackResult trackCardShow(ElementBuilder elementBuilder);

    TrackResult trackScreen(ViewBuilder viewBuilder);

    TrackResult trackMonitor(MonitorBuilder monitorBuilder);

    TrackResult trackContent(ContentBuilder contentBuilder);
}

/*
 * Collects a monitor event (action type, monitor id, monitor info and any extras added through
 * Analytics) and turns it into a TrackResult on build. Unlike the other builders, it checks
 * Analytics.trackingEnabled and records at fewer levels.
 */
package com.zhihu.android.data.analytics;

import com.zhihu.android.data.analytics.util.EventHandler;
import com.zhihu.android.data.analytics.util.TrackResult;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.MonitorInfo;

public class MonitorBuilder extends EventBuilder {
    Action.Type actionType;
    /**
     * elementType and elementName have no setters here; only code in the same package can assign
     * them.
     */
    Element.Type elementType;
    ElementName.Type elementName;
    String monitorId;
    MonitorInfo monitorInfo;

    MonitorBuilder(EventHandler zaLogBuilder) {
        super(zaLogBuilder);
    }

    public MonitorBuilder setMonitorInfo(MonitorInfo monitorInfo) {
        this.monitorInfo = monitorInfo;
        return this;
    }

    public MonitorBuilder setMonitorId(String monitorId) {
        this.monitorId = monitorId;
        return this;
    }

    public MonitorBuilder setActionType(Action.Type actionType) {
        this.actionType = actionType;
        return this;
    }

    @Override
    protected EventBuilder base() {
        return self();
    }

    /**
     * With tracking disabled, the factory is not called and the result wraps null. Otherwise only
     * EVERYTHING and ALL record; STANDARD, MINIMAL and any other level leave the created result
     * unrecorded.
     */
    @Override
    public TrackResult build() {
        TrackResult trackResult;
        if (!Analytics.trackingEnabled) {
            trackResult = new TrackResult(null);
        } else {
            trackResult = TrackResultFactory.create(this);
            switch (Analytics.level) {
                case EVERYTHING:
                    trackResult.record(true);
                    break;
                case ALL:
                    trackResult.record();
                    break;
            }
        }
        return trackResult;
    }

    protected MonitorBuilder self() {
        return this;
    }
}

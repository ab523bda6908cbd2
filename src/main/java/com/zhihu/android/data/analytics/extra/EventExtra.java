/*
 * Makes an AttributeMapAttr usable wherever an ExtraInfo is expected; it adds no state, so its
 * type code stays 8.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.MonitorEventInfo;

import java.util.Map;

/**
 * A monitor event with its attributes.
 */
public class EventExtra extends AttributeMapAttr implements ExtraInfo {
    public EventExtra(MonitorEventInfo.EventType eventType, String eventId, Map<String, String> attributes) {
        super(eventType, eventId, attributes);
    }
}

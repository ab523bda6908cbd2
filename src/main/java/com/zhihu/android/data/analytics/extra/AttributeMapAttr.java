/*
 * Groups a monitor event type, an event id and a string-to-string attribute map into one extra of
 * type 8. EventExtra subclasses it without changes, so both report the same type code.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.MonitorEventInfo;

import java.util.Map;

/**
 * A named monitor event with its attributes.
 */
public class AttributeMapAttr implements ZaExtraInfo {
    private final MonitorEventInfo.EventType eventType;
    private final String eventId;
    /**
     * Kept by reference: entries the caller adds after construction are visible through
     * getAttributes.
     */
    private final Map<String, String> attributes;

    public AttributeMapAttr(MonitorEventInfo.EventType eventType, String eventId, Map<String, String> attributes) {
        this.eventType = eventType;
        this.eventId = eventId;
        this.attributes = attributes;
    }

    public MonitorEventInfo.EventType getEventType() {
        return eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public int getExtraType() {
        return 8;
    }
}

/*
 * Sets type and name, and adds attributes when given.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.Attribute;
import com.zhihu.za.proto.MonitorEventInfo;

import java.util.List;

/**
 * Builds a named monitor event with its attributes.
 */
public class MonitorEventInfoBuilder {
    public MonitorEventInfo build(MonitorEventInfo.EventType type, String name, List<Attribute> attributes) {
        MonitorEventInfo.Builder builder = new MonitorEventInfo.Builder().event_type(type).name(name);
        // With null attributes the proto carries none, and no exception is thrown.
        if (attributes != null) {
            builder.attribute(attributes);
        }
        return builder.build();
    }
}

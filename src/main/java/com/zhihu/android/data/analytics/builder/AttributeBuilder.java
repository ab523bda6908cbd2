/*
 * Pairs a name with a value, both stored as text.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.Attribute;

/**
 * Builds one attribute of a monitor event.
 */
public class AttributeBuilder {
    public Attribute build(String name, String value) {
        return new Attribute.Builder().name(name).value(value).build();
    }
}

/*
 * Lets the builders' addAttrs take attributes of different kinds, told apart by number.
 */
package com.zhihu.android.data.analytics.attribute;

/**
 * An attribute that changes the base info of an event; its type says which part.
 */
public interface BaseInfoAttr {
    int getAttrType();
}

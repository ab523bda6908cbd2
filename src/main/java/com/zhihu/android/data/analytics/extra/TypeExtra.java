/*
 * Names a monitor event by a type string under extra type 11. It implements ExtraInfo rather than
 * ZaExtraInfo and keeps the string as passed.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * The type of a monitor event; it names the event and adds no part of its own.
 */
public class TypeExtra implements ExtraInfo {
    private final String type;

    public TypeExtra(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int getExtraType() {
        return 11;
    }
}

/*
 * Wraps a prebuilt AttachedInfo message as an extra of type 34. AttachedInfoExtra, by contrast,
 * carries attached info as a raw string under type 19.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.AttachedInfo;

/**
 * A structured attached info.
 */
public class AttachedAttr implements ZaExtraInfo {
    private final AttachedInfo attachedInfo;

    public AttachedAttr(AttachedInfo attachedInfo) {
        this.attachedInfo = attachedInfo;
    }

    public AttachedInfo getAttachedInfo() {
        return attachedInfo;
    }

    @Override
    public int getExtraType() {
        return 34;
    }
}

/*
 * Carries the LaunchInfo given at construction and never changes it.
 */
package com.zhihu.android.data.analytics.attribute;

import com.zhihu.za.proto.LaunchInfo;

/**
 * The launch an event reports, in place of the stored one.
 */
public class LaunchAttr implements BaseInfoAttr {
    private final LaunchInfo launchInfo;

    public LaunchAttr(LaunchInfo launchInfo) {
        this.launchInfo = launchInfo;
    }

    public LaunchInfo getLaunchInfo() {
        return launchInfo;
    }

    @Override
    public int getAttrType() {
        // Every LaunchAttr reports type 1. Another attribute kind needs a different number to be
        // told apart.
        return 1;
    }
}

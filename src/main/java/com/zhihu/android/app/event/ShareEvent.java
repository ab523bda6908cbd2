/*
 * Holds the ComponentName of the chosen target, naming its package and class, set once and read
 * with getShareTarget.
 */
package com.zhihu.android.app.event;

import android.content.ComponentName;

/**
 * A share was handed to a target app (on the bus).
 */
public class ShareEvent {

    private final ComponentName shareTarget;

    public ShareEvent(ComponentName shareTarget) {
        this.shareTarget = shareTarget;
    }

    public ComponentName getShareTarget() {
        return shareTarget;
    }
}

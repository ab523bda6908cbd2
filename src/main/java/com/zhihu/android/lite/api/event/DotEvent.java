/*
 * Event carrying one fixed flag: true shows the notification row's red dot, false hides it.
 */
package com.zhihu.android.lite.api.event;

/** Tells the me tab whether the notification row shows its red dot. */
public class DotEvent {

    public final boolean showDot;

    public DotEvent(boolean showDot) {
        this.showDot = showDot;
    }
}

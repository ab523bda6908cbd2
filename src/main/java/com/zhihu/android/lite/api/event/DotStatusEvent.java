/*
 * Immutable event with a single flag; true means the me tab's red dot is shown.
 */
package com.zhihu.android.lite.api.event;

/** Tells the main tabs whether the me tab shows its red dot. */
public class DotStatusEvent {

    public final boolean showDot;

    public DotStatusEvent(boolean showDot) {
        this.showDot = showDot;
    }
}

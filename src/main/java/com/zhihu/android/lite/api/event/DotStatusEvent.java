package com.zhihu.android.lite.api.event;

// Posted on the RxBus when the unread-notification dot should show or hide.
public class DotStatusEvent {
    public boolean showDot;

    public DotStatusEvent(boolean showDot) {
        this.showDot = showDot;
    }
}

/*
 * Stores a page's start and end times as two ints in an extra of type 20, each kept exactly as
 * passed.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * When a page started and finished rendering.
 */
public class PageMonitorAttr implements ZaExtraInfo {
    private final int pageTimeStart;
    private final int pageTimeEnd;

    public PageMonitorAttr(int pageTimeStart, int pageTimeEnd) {
        this.pageTimeStart = pageTimeStart;
        this.pageTimeEnd = pageTimeEnd;
    }

    public int getPageTimeStart() {
        return pageTimeStart;
    }

    public int getPageTimeEnd() {
        return pageTimeEnd;
    }

    @Override
    public int getExtraType() {
        return 20;
    }
}

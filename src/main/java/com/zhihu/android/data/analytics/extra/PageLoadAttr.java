/*
 * Holds a list of AppPerformanceActionInfo messages as an extra of type 23. The list is kept by
 * reference, so the caller's later changes show through.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.AppPerformanceActionInfo;

import java.util.List;

/**
 * The steps of a page load.
 */
public class PageLoadAttr implements ZaExtraInfo {
    private final List<AppPerformanceActionInfo> pageUrl;

    public PageLoadAttr(List<AppPerformanceActionInfo> pageUrl) {
        this.pageUrl = pageUrl;
    }

    public List<AppPerformanceActionInfo> getPageUrl() {
        return pageUrl;
    }

    @Override
    public int getExtraType() {
        return 23;
    }
}

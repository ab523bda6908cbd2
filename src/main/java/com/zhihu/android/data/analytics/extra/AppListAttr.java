/*
 * Wraps a list of app names as an extra of type 25. The list is kept by reference, so later
 * changes by the caller show through.
 */
package com.zhihu.android.data.analytics.extra;

import java.util.List;

/**
 * The installed apps.
 */
public class AppListAttr implements ZaExtraInfo {
    private final List<String> apps;

    public AppListAttr(List<String> apps) {
        this.apps = apps;
    }

    public List<String> getApps() {
        return apps;
    }

    @Override
    public int getExtraType() {
        return 25;
    }
}

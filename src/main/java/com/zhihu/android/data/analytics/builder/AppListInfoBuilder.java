/*
 * Wraps package names into an AppListInfo.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AppListInfo;

import java.util.List;

/**
 * Builds the list of installed apps; an empty list gives none.
 */
public class AppListInfoBuilder {
    public AppListInfo build(List<String> appIdentifiers) {
        // A null list and an empty one both give null, so no empty app list is ever built.
        if (appIdentifiers == null || appIdentifiers.isEmpty()) {
            return null;
        }
        return new AppListInfo.Builder().pkg_name(appIdentifiers).build();
    }
}

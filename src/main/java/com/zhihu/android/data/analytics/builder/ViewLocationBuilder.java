/*
 * Builds one ViewLocation step of an element's path from its module and module name. Index, deep
 * index and deep size are set only when non-negative, and is_expanded only when true.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.ViewLocation;

/**
 * Builds one module on the path to an element; negative figures are left out.
 */
public class ViewLocationBuilder {
    public ViewLocation buildViewLocation(int index, Module.Type module, boolean isShow, String moduleName, int deepIndex, int deepSize,
                                          boolean expanded, boolean selected) {
        ViewLocation.Builder builder = new ViewLocation.Builder().module(module).module_name(moduleName);
        if (index >= 0) {
            builder.index(index);
        }
        if (deepIndex >= 0) {
            builder.deep_index(deepIndex);
        }
        if (deepSize >= 0) {
            builder.deep_size(deepSize);
        }
        // A false value leaves is_expanded unset instead of writing false, the same treatment
        // ViewInfoBuilder gives is_intent.
        if (expanded) {
            builder.is_expanded(true);
        }
        return builder.build();
    }
}

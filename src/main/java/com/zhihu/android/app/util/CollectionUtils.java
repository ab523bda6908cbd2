/*
 * Treats a null collection the same as an empty one.
 */
package com.zhihu.android.app.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection list) {
        return list == null || list.isEmpty();
    }
}

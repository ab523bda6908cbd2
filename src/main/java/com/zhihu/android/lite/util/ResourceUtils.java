package com.zhihu.android.lite.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Android resource utility class
 */
public final class ResourceUtils {
    /**
     * Get a {@link TypedValue}
     *
     * @param context Host context
     * @param id      Id of resource
     * @return {@link TypedValue}
     */
    public static TypedValue resolveTypedValue(Context context, int id) {
        // The true argument resolves references, so an attribute or alias resolves down to its
        // final value.
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(id, typedValue, true);
        return typedValue;
    }
}

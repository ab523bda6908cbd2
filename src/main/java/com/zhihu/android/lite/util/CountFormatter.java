/*
 * Formats a count: values under 10000 go to formatWithSeparators, and 10000 and above go to
 * formatCountShort.
 */
package com.zhihu.android.lite.util;

import com.zhihu.android.app.util.NumberFormatUtils;

public final class CountFormatter {
    public static final String formatCount(long count) {
        return count < 10000 ? NumberFormatUtils.formatWithSeparators(count) : NumberFormatUtils.formatCountShort(count);
    }
}

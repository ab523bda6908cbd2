/*
 * Turns counts into short display strings with K and M suffixes and at most one truncated decimal,
 * and also offers a range check and a grouped-digit formatter.
 */
package com.zhihu.android.app.util;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    public static String formatCount(int count) {
        return formatCountShort(count);
    }

    /**
     * Below 10000 one truncated decimal is kept, and it is dropped when zero: 1000 gives 1K, 1234
     * gives 1.2K and 1999 gives 1.9K. From 10000 on only whole thousands show, so 12345 gives 12K.
     * Negative counts print unchanged.
     */
    public static String formatCountShort(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            final long remainder = count % 1000 / 100;
            if (remainder == 0) {
                return count / 1000 + "K";
            } else {
                return count / 1000 + "." + remainder + "K";
            }
        }
        return count / 1000 + "K";
    }

    public static boolean isInRange(int low, int high, int n) {
        return low <= n && n <= high;
    }

    /**
     * The decimal is always kept: 2000 gives 2.0K, 999999 gives 999.9K, and 1234567 gives 1.2M by
     * way of 1234 thousands.
     */
    public static String formatCountWithMillion(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            final long remainder = count % 1000 / 100;
            if (remainder == 0) {
                return count / 1000 + ".0K";
            } else {
                return count / 1000 + "." + remainder + "K";
            }
        }
        long k = count / 1000;
        final long remainder = k % 1000 / 100;
        if (remainder == 0) {
            return k / 1000 + ".0M";
        } else {
            return k / 1000 + "." + remainder + "M";
        }
    }

    // Hard Code 格式
    public static String formatWithSeparators(long number) {
        return new DecimalFormat("#,###,###").format(number);
    }

}

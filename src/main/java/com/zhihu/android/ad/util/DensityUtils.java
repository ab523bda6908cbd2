/*
 * Converts dp to pixels by multiplying by the system display density, read once at class load, and
 * rounding; for example, 10 dp at density 2.75 gives 27.5, which rounds to 28.
 */
package com.zhihu.android.ad.util;

import android.content.res.Resources;

public class DensityUtils {
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dpToPx(int dp) {
        return Math.round(((float) dp) * density);
    }
}

/*
 * Converts between dp and pixels and reads screen, status bar and action bar sizes from the
 * context's resources and theme, with dp fallbacks where a value is missing.
 */
package com.zhihu.android.base.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

public class DisplayUtils2 {

    public static int dpToPixel(Context context, float dp) {
        // Rounded to the nearest pixel, e.g. 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A platform without this dimen falls back to 24 dp.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : dpToPixel(context, 24);
    }

    public static int getActionBarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = a.getDimensionPixelSize(0, dpToPixel(context, 56));
        // recycle returns the array to its pool, so it must come after the value is read.
        a.recycle();
        return height;
    }
}

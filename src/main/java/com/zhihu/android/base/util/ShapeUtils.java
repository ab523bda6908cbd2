/*
 * Builds GradientDrawables in code.
 */
package com.zhihu.android.base.util;

import android.graphics.drawable.GradientDrawable;

/** Drawables made in code. */
public class ShapeUtils {

    /**
     * A gradient from the colour at the given percent of opacity to transparent; direction 1 runs
     * from the bottom up, any other from the top down.
     */
    public static GradientDrawable createGradientDrawable(int color, int direction, int alphaPercent) {
        // The percent maps to alpha by rounding, e.g. 50 gives 128; values outside 0 to 100 are
        // clamped by withAlpha.
        int start = ColorUtils.withAlpha(color, Math.round(alphaPercent * 255 / 100f));
        // The end colour keeps the RGB with zero alpha, so the fade stays in the same hue.
        return new GradientDrawable(direction == 1 ? GradientDrawable.Orientation.BOTTOM_TOP
                : GradientDrawable.Orientation.TOP_BOTTOM, new int[]{start, color & 0x00FFFFFF});
    }
}

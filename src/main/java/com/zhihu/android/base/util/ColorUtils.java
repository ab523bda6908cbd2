/*
 * Works on packed ARGB ints with alpha in the top byte.
 */
package com.zhihu.android.base.util;

/** Colour arithmetic on ARGB ints. */
public class ColorUtils {

    /** The colour with its alpha replaced (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        // Alpha is clamped first, e.g. 300 becomes 255 and -5 becomes 0, then shifted into the top
        // byte over the kept RGB.
        return (color & 0x00FFFFFF) | (Math.max(0, Math.min(255, alpha)) << 24);
    }

    /** The colour with its alpha replaced by a fraction (0 to 1). */
    public static int withAlpha(int color, float alpha) {
        // Rounds alpha times 255, e.g. 0.5 gives 128; values outside 0 to 1 are clamped by the int
        // version.
        return withAlpha(color, Math.round(alpha * 255));
    }

    /** The overlay drawn over the opaque base colour, as one opaque colour. */
    public static int blend(int base, int overlay) {
        // The unsigned shift keeps alpha in 0 to 255. For example, overlay 0x80FF0000 over base
        // 0xFF0000FF gives a = 128/255, red 128 and blue 127, so 0xFF80007F. The base's own alpha
        // is ignored.
        float a = (overlay >>> 24) / 255f;
        int r = Math.round(((overlay >> 16) & 0xFF) * a + ((base >> 16) & 0xFF) * (1 - a));
        int g = Math.round(((overlay >> 8) & 0xFF) * a + ((base >> 8) & 0xFF) * (1 - a));
        int b = Math.round((overlay & 0xFF) * a + (base & 0xFF) * (1 - a));
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}

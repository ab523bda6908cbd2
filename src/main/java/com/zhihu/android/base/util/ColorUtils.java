package com.zhihu.android.base.util;

/** Colour arithmetic. */
public class ColorUtils {
    /** The colour with its alpha replaced by alpha (0 to 1). */
    public static int withAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (color & 0x00FFFFFF) | (a << 24);
    }
}

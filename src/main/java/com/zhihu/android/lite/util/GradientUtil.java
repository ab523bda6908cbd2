/*
 * Makes a horizontal LinearGradient between two fixed ARGB colors. Both y values are 0, and CLAMP
 * extends the end colors beyond startX and endX.
 */
package com.zhihu.android.lite.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * The accent gradient of the tab indicators, running left to right between two x positions.
 */
public class GradientUtil {
    private static final int START_COLOR = 0xFF1E8AE8;
    private static final int END_COLOR = 0xFF00C1FF;

    public static Shader createGradient(float startX, float endX) {
        return new LinearGradient(startX, 0, endX, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP);
    }
}

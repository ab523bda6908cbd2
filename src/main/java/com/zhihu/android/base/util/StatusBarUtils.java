/*
 * Sets the status bar colour and the light-status-bar flag of an activity's window, each guarded
 * by the API level that introduced it; resetStatusBarColor reads the theme colour and passes it to
 * setStatusBarColor.
 */
package com.zhihu.android.base.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Colours of the status bar of an activity's window.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 the window has no status bar colour, so the call does nothing.
        if (activity != null && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Back to the theme's colorPrimaryDark.
     */
    public static void resetStatusBarColor(Activity activity) {
        if (activity == null) {
            return;
        }
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimaryDark});
        // A theme without colorPrimaryDark gives 0, which makes the bar fully transparent.
        int color = a.getColor(0, 0);
        a.recycle();
        setStatusBarColor(activity, color);
    }

    /**
     * Theme colour and no light-status-bar flag.
     */
    public static void setStatusBarDefault(Activity activity) {
        resetStatusBarColor(activity);
        setLightStatusBar(activity, false);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        // The light-status-bar flag exists from API 23 on; below that the call does nothing.
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Starts from the current flags so only this one bit changes and fullscreen or other flags
        // stay set.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}

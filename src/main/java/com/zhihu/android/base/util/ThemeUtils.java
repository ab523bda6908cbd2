/*
 * Maps a theme number or a light/dark boolean onto the status bar icon flag, and turns fullscreen
 * on or off for an activity's window.
 */
package com.zhihu.android.base.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window settings that follow the day (1) or night (2) theme.
 */
public class ThemeUtils {

    /**
     * Dark status bar icons on the light theme, light ones on the dark theme.
     */
    public static void applyStatusBarTheme(Activity activity, int theme) {
        // Only 2 counts as dark; 1 and any other value turn the light-status-bar flag on.
        StatusBarUtils.setLightStatusBar(activity, theme != 2);
    }

    public static void applyTheme(Activity activity, boolean lightTheme) {
        applyStatusBarTheme(activity, lightTheme ? 1 : 2);
    }

    public static void enterFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // This replaces every system UI flag, so a light-status-bar flag set earlier is
            // cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void exitFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // SYSTEM_UI_FLAG_VISIBLE clears all flags, the light-status-bar one included, so
            // applyStatusBarTheme has to run again afterwards to set it.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}

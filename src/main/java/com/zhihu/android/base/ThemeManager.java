/*
 * Holds the light or dark choice as a static int (1 light, 2 dark), keeps it under the key "theme"
 * in the "theme" shared preferences, and pushes it to open activities and views. initTheme must
 * run first: it stores the context that setCurrentTheme writes through and loads the saved value.
 * notifyThemeChanged saves the new value, calls setNightMode on each registered ThemeActivity and
 * posts a FontScaleEvent. applyNightMode rewrites the night bits of the resources configuration
 * and asks the hosting ThemeActivity to refresh.
 */
package com.zhihu.android.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.app.event.FontScaleEvent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.view.ThemeAware;

public class ThemeManager {

    // 1 = light theme, 2 = dark theme
    private static int currentTheme = 1;

    private static Context appContext;

    public static void notifyThemeChanged(int theme){
        // currentTheme changes before the loop, so isDarkTheme already reports the new value while
        // each activity's setNightMode runs.
        setCurrentTheme(theme);
        for (ThemeActivity activity: ThemeActivity.sActivities){
            activity.setNightMode(theme);
        }
        RxBus.getInstance().post(new FontScaleEvent(theme));
    }

    public static void initTheme(Context context){
        appContext = context;
        // loadSavedTheme also sets currentTheme. Any result other than 2 selects default night
        // mode 1.
        int theme =  loadSavedTheme(context);
        if (theme == 2){
            android.support.v7.app.AppCompatDelegate.setDefaultNightMode(2);
        }else {
            android.support.v7.app.AppCompatDelegate.setDefaultNightMode(1);
        }
    }

    /**
     * Walks the tree depth first, applying a parent before its children. An exception from one
     * view is reported and the walk still descends into that view's children.
     */
    public static void refreshViewTree(View view) {
        if (view instanceof ThemeAware) {
            try {
                ((ThemeAware) view).applyTheme();
            } catch (Exception e) {
                reportError(e);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i += 1) {
                refreshViewTree(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public interface ErrorListener {
        void onError(Throwable throwable);
    }

    private static ErrorListener errorListener;

    public static void reportError(Throwable throwable) {
        // With no listener set, errors are dropped silently.
        if (errorListener != null) {
            errorListener.onError(throwable);
        }
    }

    public static boolean isLightTheme() {
        return currentTheme != 2;
    }

    public static int loadSavedTheme(Context context) {
        // A stored value outside 1 and 2, for example 0, is read back as 1 and stored in
        // currentTheme as 1.
        int theme = context.getSharedPreferences("theme", Context.MODE_PRIVATE).getInt("theme",
                1);
        if (theme != 1 && theme != 2) {
            theme = 1;
        }
        currentTheme = theme;
        return theme;
    }

    public static void setCurrentTheme(int theme) {
        // Throws NullPointerException if initTheme has not set appContext. apply() writes
        // asynchronously, while currentTheme changes at once. No range check is made.
        SharedPreferences themePref = appContext.getSharedPreferences("theme", Context.MODE_PRIVATE);
        themePref.edit().putInt("theme", theme).apply();
        currentTheme = theme;
    }

    public static boolean isDarkTheme() {
        return currentTheme == 2;
    }

    public static int getCurrentTheme() {
        return currentTheme;
    }

    // Apply night mode if necessary and return true if applied
    public static boolean applyNightMode(Context ctx) {
        Resources res = ctx.getResources();
        Configuration cfg = res.getConfiguration();
        // The night bits are compared on their own; the UI mode type bits stay untouched.
        int nightModeUi = (cfg.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        int nightModeTarget;

        if (currentTheme == 2) {
            nightModeTarget = Configuration.UI_MODE_NIGHT_YES;
        } else {
            nightModeTarget = Configuration.UI_MODE_NIGHT_NO;
        }

        if (nightModeUi != nightModeTarget) {
            // The copy keeps the live Configuration unchanged until updateConfiguration receives
            // the new one.
            Configuration newCfg = new Configuration(cfg);
            DisplayMetrics dm = res.getDisplayMetrics();

            // For example, uiMode 0x11 with a dark target: clearing the mask 0x30 leaves 0x01, and
            // adding UI_MODE_NIGHT_YES (0x20) gives 0x21.
            newCfg.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            newCfg.uiMode |= nightModeTarget;

            res.updateConfiguration(newCfg, dm);
            ThemeActivity activity = findThemeHost(ctx);
            if (activity != null) {
                activity.applyThemeAndRefresh(currentTheme);
            }
            // Returns true once the configuration is updated, even if no ThemeActivity host was
            // found.
            return true;
        } else {
            return false;
        }
    }

    private static ThemeActivity findThemeHost(Context ctx) {
        Context current = ctx;
        // Unwraps ContextWrapper layers until a ThemeActivity appears. A chain ending in a context
        // that is not a wrapper yields null.
        while (!(current instanceof ThemeActivity)) {
            if (!(current instanceof ContextWrapper)) {
                return null;
            }

            current = ((ContextWrapper) current).getBaseContext();
        }

        return (ThemeActivity) current;
    }
}

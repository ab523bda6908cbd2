/*
 * Lets an activity switch between day and night themes at runtime, and keeps a list of live
 * instances. setNightMode normalises the requested mode. When the activity is resumed and a
 * screenshot of the decor view can be taken, it fades that screenshot over the re-themed window;
 * otherwise it switches at once. Both paths call onThemeChanging, refreshTheme and onThemeApplied
 * in that order. onCreate installs the inflater factory before super.onCreate and registers the
 * instance. switchThemeSilently sets the mode for this activity only and sets transitionLocked,
 * after which setNightMode does nothing.
 */
package com.zhihu.android.base;

import android.animation.Animator;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;

import java.util.ArrayList;

public class ThemeActivity extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity {
    static {
        // Runs once when the class loads, before any instance inflates layouts, so vector
        // drawables referenced from resources go through AppCompat's compat loading.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Kept in onCreate order, and each instance removes itself in onDestroy, so the last element
     * is the most recently created activity not yet destroyed.
     */
    protected static ArrayList<ThemeActivity> sActivities = new ArrayList<ThemeActivity>();
    /**
     * Set true in onResume and false in onPause; setNightMode animates only while this is true.
     */
    boolean isResumed = false;
    /**
     * Last normalised mode (1 or 2) stored by setDefaultNightMode or switchThemeSilently; it is
     * -100 until either runs.
     */
    private int nightMode = -100;
    /**
     * Recorded by setTheme so reapplyTheme can re-apply the same style; it stays -1 if setTheme is
     * never called.
     */
    private int themeResId = -1;
    /**
     * Once switchThemeSilently sets this, setNightMode returns immediately; nothing here resets
     * it.
     */
    public boolean transitionLocked = false;

    /**
     * Returns null when no instance is alive, otherwise the last-created live one.
     */
    public static ThemeActivity getTopActivity() {
        return sActivities.size() > 0 ? sActivities.get(sActivities.size() - 1) : null;
    }

    /**
     * Records every theme id set through this path; reapplyTheme calls super directly, so its
     * temporary 0 is not recorded here.
     */
    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        themeResId = resid;
    }

    /**
     * Returns a copy of the view's drawing cache, or null when hasEnoughMemory fails or the view
     * yields no cache; copying lets the cache be turned off while the bitmap stays usable as the
     * overlay.
     */
    private Bitmap captureDrawingCache(View view) {
        Bitmap bitmap = null;

        if (!hasEnoughMemory()) {
            return bitmap;
        }

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            // 复制一份，随后关闭绘制缓存
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        }

        return bitmap;
    }

    /**
     * 用当前界面的截图盖在上面，切换主题后再淡出
     */
    private void animateThemeChange(int nightMode, final View view, Bitmap bitmap) {
        // The overlay sits above all of the decor view's children, so the old screenshot hides the
        // re-theming done beneath it; onThemeApplied runs only after the 300 ms fade ends and the
        // overlay is removed.
        final View overlay = new View(this);
        overlay.setBackground(new BitmapDrawable(getResources(), bitmap));
        ((ViewGroup) view).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        onThemeChanging(nightMode);
        refreshTheme(nightMode);

        overlay.animate().alpha(0f).setDuration(300)
                .setListener(new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animator) {
                        ((ViewGroup) view).removeView(overlay);
                        onThemeApplied(nightMode);
                    }
                })
                .start();
    }

    /**
     * Used when no screenshot is available: the same hook sequence as the animated path, with no
     * overlay.
     */
    private void switchTheme(int nightMode) {
        onThemeChanging(nightMode);
        refreshTheme(nightMode);
        onThemeApplied(nightMode);
    }

    private void refreshTheme(int nightMode) {
        // Cached resources from the old mode are dropped before the mode changes, and the view
        // tree is walked last, after the theme and window background are in place.
        ResourceCacheCleaner.clearResourceCaches(getResources());

        setDefaultNightMode(nightMode);

        // force Android to redraw the menu items
        invalidateOptionsMenu();

        getDelegate().applyDayNight();

        registerLayoutInflater();
        reapplyTheme();
        applyWindowBackground();

        // 从上面开始对View进行重新设置
        ThemeManager.refreshViewTree(getWindow().getDecorView());
    }

    /**
     * Any value other than 2 collapses to 1, e.g. 0 or -1 becomes 1, so AppCompat only ever
     * receives MODE_NIGHT_YES (2) or MODE_NIGHT_NO (1).
     */
    private int toThemeMode(int nightMode) {
        return nightMode == 2 ? 2 : 1;
    }

    private void registerLayoutInflater() {
        try {
            // Any exception from AppCompat's drawable manager is reported through ThemeManager
            // instead of aborting the refresh.
            AppCompatDrawableManager.get().onConfigurationChanged(this);
        } catch (Exception e) {
            ThemeManager.reportError(e);
        }
    }

    private void reapplyTheme() {
        // FIXME 当前不知道什么原因, 先覆盖一次无效主题,再覆盖一次主题
        super.setTheme(0);
        super.setTheme(themeResId);
    }

    /**
     * 当前可以使用的内存是否够动画使用
     */
    private boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            if (memoryInfo.lowMemory) {
                // 当系统可用内存低时不应该播放动画
                return false;
            }
        }
        // Worked example: a 1080x1920 screen gives 1080*1920*4 = 8,294,400 bytes for one ARGB
        // screenshot; adding the 25,165,824-byte floor makes needMemory 33,460,224 bytes.
        int splashImageSize = DisplayUtils2.getScreenWidth(this) * DisplayUtils2.getScreenHeight(this) * 4;
        int minMemory = (int) (24f * 1024f * 1024f); // 要有 24M 内存
        int needMemory = minMemory + splashImageSize;

        // 进程可用的最大内存 - 已分配的内存 + 空余的堆内存 似乎才是实际上可用的大小
        Runtime curRuntime = Runtime.getRuntime();
        long maxMemory = curRuntime.maxMemory();
        long totalMemory = curRuntime.totalMemory();
        long freeMemory = curRuntime.freeMemory();
        // The comparison is strict, so headroom exactly equal to needMemory still disables the
        // animation.
        return (maxMemory - totalMemory + freeMemory) > needMemory;
    }

    protected void applyWindowBackground() {
        // 按当前主题的windowBackground重新设置窗口背景
        TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int color = 0;
        try {
            color = a.getColor(0, 0);
        } catch (RuntimeException e) {
            // 不是颜色值，保持透明
        }
        ColorDrawable windowBackground = new ColorDrawable(color);
        // Recycled after the read and before the window is touched; the TypedArray must not be
        // used after this.
        a.recycle();

        getWindow().setBackgroundDrawable(windowBackground);
    }

    /**
     * Hook called before the theme is refreshed; the default does nothing.
     */
    protected void onThemeChanging(int nightMode) {
    }

    /**
     * Hook called after the refresh; on the animated path it runs only once the fade has ended.
     */
    protected void onThemeApplied(int nightMode) {
    }

    public void setNightMode(int nightMode) {
        if (transitionLocked) {
            return;
        }

        nightMode = toThemeMode(nightMode);

        // A paused activity switches at once; a resumed one falls back to switchTheme if the decor
        // view is not a ViewGroup or no screenshot was taken.
        if (isResumed) {
            final View view = getWindow().getDecorView();
            final Bitmap bitmap = captureDrawingCache(view);
            if (view instanceof ViewGroup && bitmap != null) {
                animateThemeChange(nightMode, view, bitmap);
                return;
            }
        }

        switchTheme(nightMode);
    }

    /**
     * 只设置本Activity的夜间模式，并锁定之后的主题切换
     */
    public void switchThemeSilently(int nightMode) {
        nightMode = toThemeMode(nightMode);
        // Unlike setDefaultNightMode, the process-wide default is left alone and nothing is
        // redrawn here.
        getDelegate().setLocalNightMode(nightMode);
        transitionLocked = true;
        this.nightMode = nightMode;
    }

    public void setDefaultNightMode(int nightMode) {
        nightMode = toThemeMode(nightMode);
        // The mode is stored both as AppCompat's global default and on this activity's own
        // delegate.
        AppCompatDelegate.setDefaultNightMode(nightMode);
        getDelegate().setLocalNightMode(nightMode);
        this.nightMode = nightMode;
    }

    /**
     * Runs refreshTheme's steps up to reapplyTheme, without menu invalidation, applyDayNight, the
     * window background or the view-tree walk.
     */
    public void applyThemeAndRefresh(int nightMode) {
        ResourceCacheCleaner.clearResourceCaches(getResources());
        setDefaultNightMode(nightMode);
        registerLayoutInflater();
        reapplyTheme();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Subscribers on RxBus receive the new configuration before the superclass handles it.
        RxBus.getInstance().post(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        // Must run before super.onCreate, because installFactory installs its wrapper only while
        // the inflater has no factory yet.
        ViewInflater.installFactory(this);
        super.onCreate(paramBundle);

        sActivities.add(this);
        applyWindowBackground();
    }

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Runs on every resume, after isResumed has been set.
        ThemeManager.applyNightMode(this);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Any RuntimeException from super.startService is swallowed, so callers get null for a
        // failure as well as for a null result from super.
        ComponentName startService = null;
        try {
            startService = super.startService(service);
        } catch (RuntimeException e) {
            // 启动服务失败时忽略，返回null
        }
        return startService;
    }

    /**
     * No-op listener, so the fade only has to override onAnimationEnd.
     */
    private class EmptyAnimatorListener implements Animator.AnimatorListener {
        EmptyAnimatorListener() {
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}

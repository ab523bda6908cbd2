/*
 * Tracks live BaseFragmentActivity instances through lifecycle callbacks and uses the last one as
 * the top activity for snackbars. A main-thread handler drives automatic day/night switching. On
 * each resume with auto switching on, scheduleThemeCheck either runs applyAutoSwitch one second
 * later when the current theme is off schedule, or queues message 69905 for the next boundary
 * time. applyAutoSwitch picks the theme for the current period, switches it through ThemeManager,
 * queues the next boundary and offers a revert action. savedThemeMode holds a theme that later
 * runs must not switch to again.
 */
package com.zhihu.android.app.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.ActivityLifecycleAdapter;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.resource.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Helper用于处理App主题的切换
 */
public class ThemeSwitchHelper {
    /**
     * Each activity is appended on create and removed on destroy, so the last element is the most
     * recently created activity that still exists.
     */
    public static final ArrayList<BaseFragmentActivity> activityStack = new ArrayList<>();
    /**
     * 0 means nothing is held. When it equals the mode applyAutoSwitch wants, that switch is
     * skipped.
     */
    private static int savedThemeMode = 0;

    /**
     * Bound to the main looper, so applyAutoSwitch and its theme and snackbar work run on the UI
     * thread. Only messages whose what is 69905 do anything.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 69905:
                    applyAutoSwitch();
                    break;
            }
        }
    };

    /**
     * Calendar正好是前者小于后者返回-1，大于返回1，相等返回0
     */
    public static int compareHourMinute(Calendar calendarA, Calendar calendarB) {
        final int aHour = calendarA.get(Calendar.HOUR_OF_DAY);
        final int bHour = calendarB.get(Calendar.HOUR_OF_DAY);
        final int aMin = calendarA.get(Calendar.MINUTE);
        final int bMin = calendarB.get(Calendar.MINUTE);
        // Compares hour and minute only, ignoring date and seconds. Example: 10:00 against 09:45
        // gives 1 because the hour is larger; 09:30 against 09:45 has equal hours and a smaller
        // minute, so it gives -1.
        return aHour == bHour && aMin == bMin ? 0 : aHour >= bHour && (aHour != bHour || aMin >= bMin) ? 1 : -1;
    }

    /**
     * 注册Activity生命周期回调
     */
    public static void registerLifecycleCallbacks() {
        AppHolder.instance.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof BaseFragmentActivity) {
                    ThemeSwitchHelper.pushActivity((BaseFragmentActivity) activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof BaseFragmentActivity) {
                    ThemeSwitchHelper.popActivity((BaseFragmentActivity) activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pending switches are removed only when at most one tracked activity remains, so
                // moving between activities keeps the timer and pausing the last one cancels it.
                if (ThemePreferences.isAutoSwitchTheme(activity)
                        && ThemeSwitchHelper.activityStack.size() <= 1) {
                    ThemeSwitchHelper.handler.removeMessages(69905);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume checks the schedule again; scheduleThemeCheck does not queue a
                // second timed message while one is pending.
                if (ThemePreferences.isAutoSwitchTheme(activity)) {
                    ThemeSwitchHelper.scheduleThemeCheck();
                }
            }
        });
    }

    public static void pushActivity(BaseFragmentActivity activity) {
        activityStack.add(activity);
    }

    /**
     * 切换到指定的主题
     */
    public static boolean switchTheme(final int mode) {
        return switchTheme(mode, false);
    }

    /**
     * 切换到指定的主题,并设置手动标记
     */
    public static boolean switchTheme(final int mode, boolean markManually) {
        boolean isModeChanged = false;
        // Returns true only when the mode differs from the current theme. The manual mark is
        // recorded only in that case, so asking for the current theme changes nothing.
        if (ThemeManager.getCurrentTheme() != mode) {
            if (markManually) {
                savedThemeMode = mode;
            }
            ThemeManager.notifyThemeChanged(mode);
            isModeChanged = true;
        }
        return isModeChanged;
    }

    /**
     * 尝试通过用户设置的时间进行主题切换
     */
    protected static void applyAutoSwitch() {
        // Returning here also queues no next switch, so a later resume has to schedule it again.
        if (getTopActivity() == null) {
            return;
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        GregorianCalendar darkCalendar = ThemePreferences.getDarkThemeTime(AppHolder.instance, dateFormat);
        GregorianCalendar lightCalendar = ThemePreferences.getLightThemeTime(AppHolder.instance, dateFormat);
        Calendar nowCalendar = Calendar.getInstance();
        Snackbar snackbar;
        int startHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        boolean needCancel = false;

        // Day runs from the light time up to, but not including, the dark time. Example with light
        // 07:00 and dark 22:00: 15:00 is day, while 22:00 and 03:00 are not. If the light time is
        // later than the dark time, both tests can never hold and every run takes the night
        // branch.
        boolean isDayTime = compareHourMinute(nowCalendar, darkCalendar) < 0 &&
                compareHourMinute(nowCalendar, lightCalendar) >= 0;

        // 主题 1 为日间，2 为夜间
        if (isDayTime) {
            if (savedThemeMode != 1) {
                needCancel = switchTheme(1);
            }
            // Targets the dark time on today's date, which is still ahead because now is before
            // it.
            nowCalendar.set(Calendar.HOUR_OF_DAY, darkCalendar.get(Calendar.HOUR_OF_DAY));
            nowCalendar.set(Calendar.MINUTE, darkCalendar.get(Calendar.MINUTE));
            nowCalendar.set(Calendar.SECOND, 0);
            nowCalendar.set(Calendar.SECOND, 0);
            Message msg = handler.obtainMessage(69905);
            handler.sendMessageDelayed(msg, nowCalendar.getTimeInMillis() - System.currentTimeMillis());
            snackbar = SnackbarUtils.makeSnackbar(
                    SnackbarUtils.getActivityView(getTopActivity()),
                    R.string.snack_theme_light_switched,
                    0
            );
        } else {
            if (savedThemeMode != 2) {
                needCancel = switchTheme(2);
            }
            nowCalendar.set(Calendar.HOUR_OF_DAY, lightCalendar.get(Calendar.HOUR_OF_DAY));
            nowCalendar.set(Calendar.MINUTE, lightCalendar.get(Calendar.MINUTE));
            nowCalendar.set(Calendar.SECOND, 0);
            nowCalendar.set(Calendar.SECOND, 0);
            // Before midnight the next light time falls on the next day. Example with light 07:00
            // and dark 22:00: at 23:10 the start hour 23 is at least 22, so the target becomes
            // 07:00 tomorrow; at 03:00 it stays 07:00 today.
            if (startHour >= darkCalendar.get(Calendar.HOUR_OF_DAY)) {
                nowCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            Message msg = handler.obtainMessage(69905);
            handler.sendMessageDelayed(msg, nowCalendar.getTimeInMillis() - System.currentTimeMillis());
            snackbar = SnackbarUtils.makeSnackbar(
                    SnackbarUtils.getActivityView(getTopActivity()),
                    R.string.snack_theme_dark_switched,
                    0
            );
        }

        Logger.log("下次切换主题时间:" + nowCalendar.getTime().toString());

        // The revert action appears only when this run actually changed the theme; otherwise the
        // snackbar built above is never shown.
        if (needCancel && getTopActivity() != null) {
            snackbar.setAction(R.string.snack_action_revert,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int currentTheme = ThemeManager.getCurrentTheme();
                            // Flips between modes 1 and 2 from whatever is current, then shows a
                            // second snackbar whose action opens the theme settings route.
                            int targetTheme = currentTheme == 1 ? 2 : 1;
                            switchTheme(targetTheme);
                            SnackbarUtils.makeSnackbar(
                                    SnackbarUtils.getActivityView(getTopActivity()),
                                    R.string.snack_turn_off_auto_switch_theme,
                                    0)
                                    .setAction(R.string.snack_action_cancel_auto_switch_theme,
                                            view -> ZhihuRouter.openUrl(getTopActivity(), "zhihu://theme_setting"))
                                    .setActionTextColor(AppHolder.instance.getResources().getColor(R.color.color_ff1e8ae8))
                                    .show();
                            // Holds the theme that was chosen automatically, so later runs in the
                            // same period skip switching back to it.
                            ThemeSwitchHelper.savedThemeMode = currentTheme;
                        }
                    })
                    .setActionTextColor(AppHolder.instance.getResources().getColor(R.color.color_ff1e8ae8))
                    .show();
            // Cleared as soon as the snackbar is shown; it gets a held value again only if the
            // revert action runs.
            savedThemeMode = 0;
        }

    }

    public static void popActivity(BaseFragmentActivity activity) {
        activityStack.remove(activity);
    }

    public static BaseFragmentActivity getTopActivity() {
        return activityStack.size() > 0 ? activityStack.get(activityStack.size() - 1) : null;
    }

    /**
     * 开启定时任务，准时切换主题
     */
    public static void scheduleThemeCheck() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        int mode = ThemeManager.getCurrentTheme();
        GregorianCalendar darkCalendar = ThemePreferences.getDarkThemeTime(AppHolder.instance, dateFormat);
        GregorianCalendar lightCalendar = ThemePreferences.getLightThemeTime(AppHolder.instance, dateFormat);
        Calendar nowCalendar = Calendar.getInstance();
        int compareDark = compareHourMinute(nowCalendar, darkCalendar);
        int compareLight = compareHourMinute(nowCalendar, lightCalendar);

        boolean isStaleTheme;

        if (compareDark < 0 && compareLight >= 0) {
            // In the day branch a current theme of 1 is never stale, 2 is stale only once the time
            // from getHandleSwitchThemeTime is at or before now, and any other value is stale. The
            // night branch below mirrors this with 1 and 2 swapped.
            isStaleTheme = (mode != 2
                    || ThemePreferences.getHandleSwitchThemeTime(AppHolder.instance) <= nowCalendar.getTimeInMillis())
                    && mode != 1;
        } else {
            isStaleTheme = (mode != 1
                    || ThemePreferences.getHandleSwitchThemeTime(AppHolder.instance) <= nowCalendar.getTimeInMillis())
                    && mode != 2;
        }

        if (isStaleTheme) {
            // A stale theme is fixed one second later through applyAutoSwitch, which also queues
            // the next timed switch.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyAutoSwitch();
                }
            }, 1000);
        } else if (!handler.hasMessages(69905)) {
            // No switch is due now, so the timed switch is queued again if none is pending.
            boolean isDayTime = compareDark < 0 && compareLight >= 0;
            GregorianCalendar targetCalendar = isDayTime ? darkCalendar : lightCalendar;
            Calendar nextCalendar = Calendar.getInstance();
            nextCalendar.set(Calendar.HOUR_OF_DAY, targetCalendar.get(Calendar.HOUR_OF_DAY));
            nextCalendar.set(Calendar.MINUTE, targetCalendar.get(Calendar.MINUTE));
            nextCalendar.set(Calendar.SECOND, 0);
            nextCalendar.set(Calendar.MILLISECOND, 0);
            // Night after the dark time moves on to tomorrow's light time; night before the light
            // time keeps today's. Example with light 07:00: at 23:00 compareLight is 1, so the
            // target is tomorrow 07:00; at 05:00 it is -1, so the target is today 07:00.
            if (!isDayTime && compareLight >= 0) {
                nextCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            handler.sendMessageDelayed(handler.obtainMessage(69905),
                    nextCalendar.getTimeInMillis() - System.currentTimeMillis());
        }


    }
}

/*
 * Themed widgets implement this by reapplying their stored resources.
 */
package com.zhihu.android.base.view;

/**
 * A view that reloads its themed attributes when the day/night theme changes.
 */
public interface ThemeAware {
    void applyTheme();
}

/*
 * Immutable: the theme number is fixed at construction and read with getTheme.
 */
package com.zhihu.android.app.event;

/**
 * Posted when the theme changes (1 light, 2 dark), so that web pages restyle themselves.
 */
public class FontScaleEvent {
    private final int theme;

    public FontScaleEvent(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}

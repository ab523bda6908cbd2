/*
 * Holds the ThemeChangedListener callback, which receives one string named browserTheme.
 */
package com.zhihu.android.app.ui.widget.webview;

/** The text-selection action mode of a web view. */
public interface WebViewActionMode {

    /** Told the text chosen for sharing from the selection menu. */
    interface ThemeChangedListener {
        void onThemeChanged(String browserTheme);
    }
}

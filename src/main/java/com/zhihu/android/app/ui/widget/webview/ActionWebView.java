/*
 * Adds only a one-argument constructor and a setter that stores a ThemeChangedListener on top of
 * ActionModeWebView.
 */
package com.zhihu.android.app.ui.widget.webview;

import android.content.Context;

/** An action-mode web view whose selection menu hands the chosen text to a listener. */
public class ActionWebView extends ActionModeWebView {

    private WebViewActionMode.ThemeChangedListener themeChangedListener;

    public ActionWebView(Context context) {
        super(context);
    }

    public void setThemeChangedListener(WebViewActionMode.ThemeChangedListener listener) {
        this.themeChangedListener = listener;
    }
}

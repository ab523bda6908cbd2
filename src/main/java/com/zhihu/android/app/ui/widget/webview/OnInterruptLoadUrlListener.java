/*
 * Callback that carries one URL string to whoever registered it.
 */
package com.zhihu.android.app.ui.widget.webview;

/** Told the URL of a load the web view held back, so that its page can load it. */
public interface OnInterruptLoadUrlListener {
    void onInterruptLoadUrl(String url);
}

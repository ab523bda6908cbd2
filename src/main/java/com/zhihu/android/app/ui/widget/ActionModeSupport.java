/*
 * Declares the callbacks a web page gets when text selection starts or ends, or when the selection
 * is shared from its menu.
 */
package com.zhihu.android.app.ui.widget;

/** What a web page hears of the text-selection action mode of its web view. */
public interface ActionModeSupport {

    interface ActionModeWebViewListener {
        void onActionModeShown();

        void onActionModeHidden();

        /** The selection menu's share item was picked. */
        void onShareSelectedText();
    }
}

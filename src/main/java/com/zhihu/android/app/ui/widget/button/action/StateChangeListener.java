/*
 * Callback for each applied button state, with previous state and origin.
 */
package com.zhihu.android.app.ui.widget.button.action;

public interface StateChangeListener {
    void onStateChanged(int newState, int oldState, boolean fromUserAction);
}

/*
 * Reports when the soft keyboard appears and how tall it is, for one activity, by listening to
 * global layouts of its content view. Callbacks come only after register, which attaches the
 * listener. unregister detaches the listener and drops the callback, and register runs it first,
 * so only one view is ever watched. Each layout recomputes the hidden height and calls the
 * callback only when that value changes, so isShowing reflects the last value computed.
 */
package com.zhihu.android.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the content view
 * shrinks by more than a quarter of its height the keyboard counts as shown, with that difference
 * as its height.
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardCallback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private View contentView;
    private KeyboardCallback callback;
    private int keyboardHeight;

    /**
     * Resets the stored height to 0, so the first layout that finds a keyboard reports it even if
     * one was already up under an earlier registration.
     */
    public void register(Activity activity, KeyboardCallback callback) {
        unregister();
        this.contentView = activity.findViewById(android.R.id.content);
        this.callback = callback;
        this.keyboardHeight = 0;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void unregister() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            contentView = null;
        }
        callback = null;
    }

    public boolean isShowing() {
        return keyboardHeight > 0;
    }

    public void hide() {
        if (contentView != null) {
            KeyboardUtils.hideKeyboard(contentView);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Layouts that arrive before register or after unregister are ignored.
        if (contentView == null || callback == null) {
            return;
        }
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int total = contentView.getRootView().getHeight();
        int hidden = total - visible.bottom;
        // Example: a root 1920 high whose visible frame ends at 1100 hides 820, more than 480, so
        // 820 is reported. A frame ending at 1800 hides only 120, which counts as no keyboard.
        int height = hidden > total / 4 ? hidden : 0;
        // A change from one nonzero height to another, say 820 to 900, calls onKeyboardShown
        // again. Repeated equal values call nothing.
        if (height == keyboardHeight) {
            return;
        }
        keyboardHeight = height;
        if (height > 0) {
            callback.onKeyboardShown(height);
        } else {
            callback.onKeyboardHidden();
        }
    }
}

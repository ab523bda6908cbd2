package com.zhihu.android.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's visible frame and reports when the soft keyboard comes up (the frame
 * shrinks by more than a sixth of the window) or goes away.
 */
public class KeyboardHeightObserver {

    public interface KeyboardCallback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private View root;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private boolean showing;

    public void register(Activity activity, KeyboardCallback callback) {
        unregister();
        if (activity == null) {
            return;
        }
        root = activity.getWindow().getDecorView();
        listener = () -> {
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int keyboardHeight = root.getHeight() - frame.bottom;
            boolean shown = root.getHeight() > 0 && keyboardHeight > root.getHeight() / 6;
            if (shown != showing) {
                showing = shown;
                if (shown) {
                    callback.onKeyboardShown(keyboardHeight);
                } else {
                    callback.onKeyboardHidden();
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void unregister() {
        if (root != null && listener != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        root = null;
        listener = null;
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide() {
        if (root != null) {
            KeyboardUtils.hideKeyboard(root);
        }
    }
}

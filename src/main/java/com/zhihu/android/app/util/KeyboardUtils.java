/*
 * Static helpers that show or hide the soft keyboard through the system InputMethodManager. A
 * layout listener also judges keyboard visibility from the window's visible frame. Nothing here
 * keeps state except each visibility listener's last reported value.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            // Hides the keyboard for the window the view is attached to, using that window's
            // token. A null view does nothing.
            hideKeyboard(view.getContext(), view.getWindowToken());
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view takes focus first because the input method shows only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Focuses the view, then shows the keyboard once the view is laid out.
     */
    public static void showKeyboardOnFocus(Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        // Posting runs the show after the messages already queued for the view, its pending layout
        // included. context is only checked for null.
        view.post(() -> showKeyboard(view));
    }

    /**
     * Tells the listener each time the keyboard appears or goes, judged by how much of the root
     * view's window it covers.
     */
    public static void addVisibilityListener(final View view, final VisibilityListener listener) {
        final View root = view.getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Null until the first layout, so the first layout always reports, whatever it finds.
            private Boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getHeight();
                // A root with height 0, not yet laid out, counts as no keyboard. Otherwise the
                // keyboard counts as up when more than a quarter of the root lies below the
                // visible frame, as in KeyboardHeightObserver.
                boolean nowVisible = height > 0 && height - frame.bottom > height / 4;
                if (visible == null || visible != nowVisible) {
                    visible = nowVisible;
                    listener.onVisibilityChanged(nowVisible);
                }
            }
        });
    }
}

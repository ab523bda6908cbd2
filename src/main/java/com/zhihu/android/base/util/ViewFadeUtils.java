/*
 * Animates the alpha of each non-null view with its ViewPropertyAnimator, switching visibility
 * before a fade-in and after a fade-out.
 */
package com.zhihu.android.base.util;

import android.view.View;

/**
 * Fades views in (made visible first) or out (made invisible at the end).
 */
public final class ViewFadeUtils {

    private ViewFadeUtils() {
    }

    public static void fadeIn(long duration, View... views) {
        for (View view : views) {
            if (view != null) {
                // Cancels a running fade so the new one starts from the current alpha.
                view.animate().cancel();
                view.setVisibility(View.VISIBLE);
                // The animator is shared per view, so a listener left there by earlier code is
                // cleared here.
                view.animate().alpha(1f).setDuration(duration).setListener(null).start();
            }
        }
    }

    public static void fadeOut(long duration, View... views) {
        for (View view : views) {
            if (view != null) {
                view.animate().cancel();
                view.animate().alpha(0f).setDuration(duration).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
            }
        }
    }
}

package com.zhihu.android.app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {

    /**
     * Delegates to View.setBackground directly.
     */
    public static void setBackground(View target, Drawable drawable){
        target.setBackground(drawable);
    }

    /** Shows the view when the flag is set, else leaves it as it is. */
    public static void setVisible(View target, boolean visible) {
        if (visible) {
            target.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the view (GONE) when the flag is set, else leaves it as it is. */
    public static void setGone(View target, boolean gone) {
        if (gone) {
            target.setVisibility(View.GONE);
        }
    }
}

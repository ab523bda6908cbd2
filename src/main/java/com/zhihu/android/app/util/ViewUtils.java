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
}

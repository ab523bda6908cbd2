/*
 * Sets the bold default typeface on a TextView. With a null context or view it does nothing, and
 * the context is not used otherwise.
 */
package com.zhihu.android.lite.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** Gives count figures the app's default typeface. */
public class FontUtil {

    public static void applyDefaultFont(Context context, TextView view) {
        if (context != null && view != null) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}

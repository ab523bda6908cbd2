/*
 * Thin front for the conversions and screen sizes of DisplayUtils2, plus a helper that toggles
 * child clipping on view groups.
 */
package com.zhihu.android.base.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtils {

    public static int dpToPixel(Context context, float dp) {
        return DisplayUtils2.dpToPixel(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils2.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils2.getScreenHeight(context);
    }

    /**
     * Sets whether a view group clips its children to its bounds; the float-ad container turns it
     * off so that the cards its animations move and scale stay whole.
     */
    public static void configureView(View view, boolean clip) {
        // Any view that is not a ViewGroup is left unchanged, so passing a leaf view is a no-op.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(clip);
        }
    }
}

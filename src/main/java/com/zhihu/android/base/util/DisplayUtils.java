package com.zhihu.android.base.util;

import android.content.Context;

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
}

/*
 * Picks the activity to treat as current: the one found from the Context, unless it is not a
 * HostActivity and the top ThemeActivity is a BaseFragmentActivity, in which case that top
 * activity is returned.
 */
package com.zhihu.android.app.util;

import android.content.Context;

import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.base.ThemeActivity;

public class CurrentActivityUtils {
    public static BaseFragmentActivity getCurrentHostActivity(Context context) {
        BaseFragmentActivity activity = BaseFragmentActivity.getFragmentActivity(context);
        ThemeActivity themeActivity = ThemeActivity.getTopActivity();
        if(!(activity instanceof HostActivity) && themeActivity instanceof BaseFragmentActivity){
            activity = (BaseFragmentActivity) themeActivity;
        }
        return activity;
    }
}

/*
 * Returns the given context if it is already an Application, otherwise its application context.
 */
package com.zhihu.android.statistics.util;

import android.app.Application;
import android.content.Context;

public class AppContextHelper {

    public static Context getAppContext(Context context) {
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        return context;
    }

}

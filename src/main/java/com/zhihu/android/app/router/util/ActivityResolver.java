/*
 * Static helpers: a null-tolerant subclass check, and unwrapping a context chain to find its
 * Activity.
 */
package com.zhihu.android.app.router.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Class and context checks of the router.
 */
public final class ActivityResolver {

    public static boolean isSubclassOf(Class<?> cls, Class<?> parent) {
        // A null cls gives false, and parent must not be null. A class counts as its own subclass;
        // isSubclassOf(HostActivity.class, Activity.class) is true.
        return cls != null && parent.isAssignableFrom(cls);
    }

    /**
     * The activity behind a context, through its wrappers; null for an application context.
     */
    public static Activity getActivity(Context context) {
        // Walks getBaseContext until an Activity appears or the chain leaves ContextWrapper; a
        // null base also ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

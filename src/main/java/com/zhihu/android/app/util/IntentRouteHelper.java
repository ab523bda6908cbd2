/*
 * Finds the activity class for a ZHIntent's target class, falling back to the registry's default,
 * and pairs it with a flag built from a set of fragment classes added through registerFragment.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Pair;

import com.zhihu.android.app.router.ActivityRouteRegistry;
import com.zhihu.android.app.router.ZhihuRouter;

import java.util.HashSet;

public class IntentRouteHelper {

    private static final HashSet<Class<? extends Fragment>> fragmentClasses
            = new HashSet<>();

    public static Pair<Boolean, Class> resolveRoute(Context context, ZHIntent intent) {
        Class cls = intent.getTargetClass();
        Class resolved = ZhihuRouter.resolveActivity(cls);
        resolved = resolved != null ? resolved : ActivityRouteRegistry.getDefaultActivity();
        // True only when the resolved class differs from the context's own class, the target was
        // registered, and the intent does not ask to keep its activity.
        boolean appendOnly = resolved != context.getClass()
                && fragmentClasses.contains(cls) && !intent.isKeepActivity();
        return Pair.create(appendOnly, resolved);
    }

    public static void registerFragment(Class<? extends Fragment> cls) {
        fragmentClasses.add(cls);
    }

}

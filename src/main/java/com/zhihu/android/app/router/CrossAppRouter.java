/*
 * In debug builds, hands a route URL to another installed app from the listed packages. Each
 * candidate's content provider is asked whether it knows the URL, and the first that returns rows
 * is started through its RouterPortalActivity. launchForResult then chooses who starts that
 * activity: the fragment first, then the Activity behind the context, then the bare context.
 * Outside debug the package list stays empty and routeViaProvider returns false at once.
 */
package com.zhihu.android.app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zhihu.android.app.router.util.ActivityResolver;
import com.zhihu.android.app.ui.activity.RouterPortalActivity;
import com.zhihu.android.module.BaseConfig;

import java.util.ArrayList;

public class CrossAppRouter {
    private static final ArrayList<String> routerPackages;

    static {
        // List order is probing order, so an earlier package wins when several apps accept the
        // same URL.
        routerPackages = new ArrayList<>();
        if (BaseConfig.isDebugEnabled()) {
            routerPackages.add("com.zhihu.android.db");
            routerPackages.add("com.zhihu.android.ebook");
            routerPackages.add("com.zhihu.android.kmarket");
            routerPackages.add("com.zhihu.android");
            routerPackages.add("com.zhihu.android.alpha");
            routerPackages.add("com.zhihu.android.lite");
        }
    }

    private static void launchForResult(Context context, Intent intent, int requestCode, Fragment fragment) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            Activity activity = ActivityResolver.getActivity(context);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                // A non-Activity context needs NEW_TASK to start an activity, and on this path no
                // result comes back for requestCode.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Open router url in other debug app.
     *
     * @param request the request to route, which contains the info a router needs.
     * @return true if open success.
     */
    static boolean routeViaProvider(Context context, RouterRequest request, Fragment fragment, int requestCode) {
        if (!BaseConfig.isDebugEnabled()) {
            return false;
        }
        for (String pkg : routerPackages) {
            // The app's own package is skipped, so a request is never routed back into the calling
            // app.
            if (!context.getPackageName().equals(pkg)) {
                Uri providerUri = Uri.parse("content://" + pkg + ".router.provider");
                // The URL is passed as the selection string, and a row count above zero means that
                // app accepts it. Try-with-resources closes the cursor. Any failure, such as a
                // provider refusing access, is printed and the next package is tried.
                try (Cursor cursor = context.getContentResolver().query(providerUri, null, request.getUrl(), null, null)) {
                    if (cursor != null && cursor.getCount() > 0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClassName(pkg, RouterPortalActivity.class.getName());
                        intent.setData(request.getUri());
                        intent.putExtras(request.getExtras());
                        launchForResult(context, intent, requestCode, fragment);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}

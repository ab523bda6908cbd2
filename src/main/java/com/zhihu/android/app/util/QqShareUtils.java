/*
 * Routes QQ SDK setup and login through the QqShare singleton. It also matches QQ package and
 * activity names by exact, case-sensitive comparison, so null or differently cased names give
 * false.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zhihu.android.share.BaseShare;
import com.zhihu.android.share.QqShare;
import com.zhihu.android.oauth.listener.AuthListener;

public class QqShareUtils {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        QqShare.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    public static void shareToQq(Context context) {
        // The lite package gets its own QQ app id and every other package gets the default one;
        // both share the same app key.
        String appId = "com.zhihu.android.lite".equals(context.getPackageName()) ? "YOUR_QQ_LITE_APP_ID" : "YOUR_QQ_APP_ID";
        ((BaseShare) QqShare.getInstance()).init(context, appId, "YOUR_QQ_APP_KEY");
    }

    public static void shareFromFragment(Fragment fragment, AuthListener authListener) {
        // Obtains the Tencent instance for the fragment's host activity first, then starts a login
        // that reports to authListener.
        QqShare.getInstance().getTencent(fragment.getActivity());
        QqShare.getInstance().loginFromFragment(fragment, authListener);

    }

    public static boolean isQqPackage(String packgeName) {
        return "com.tencent.mobileqq".equals(packgeName);
    }

    public static boolean isQqJumpActivity(String activityName) {
        return "com.tencent.mobileqq.activity.JumpActivity".equals(activityName);
    }

    public static boolean isQfileJumpActivity(String activityName) {
        return "com.tencent.mobileqq.activity.qfileJumpActivity".equals(activityName);
    }


    public static boolean isQfavJumpActivity(String activityName) {
        return "cooperation.qqfav.widget.QfavJumpActivity".equals(activityName);
    }

}

/*
 * Thin static helpers around the WeiboShare client for registering, logging in, sharing and
 * passing on activity results, plus package-name and URL checks. Each login or share call first
 * logs out the current session through release.
 */
package com.zhihu.android.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zhihu.android.module.AppConfig;
import com.zhihu.android.share.BaseShare;
import com.zhihu.android.share.WeiboShare;
import com.zhihu.android.oauth.listener.AuthListener;

public class WeiboUtils {
    public static Intent createShareIntent() {
        Intent intent = new Intent();
        // Targets the composer activity of the Weibo package by explicit component. No action or
        // extras are set, so the caller adds the content.
        intent.setComponent(new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity"));
        return intent;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result so the share client can finish a login or share it started.
        WeiboShare.validateCredentials().onActivityResult(requestCode, resultCode, data);
    }

    public static void shareWithRequest(Activity activity, AuthListener listener) {
        release(activity);
        WeiboShare.validateCredentials().login(activity, listener);
    }

    public static void share(Activity activity, String message) {
        shareWithImage(activity, message, null);
    }

    public static void shareWithImage(Activity activity, String message, byte[] image) {
        release(activity);
        WeiboShare.validateCredentials().share(activity, null, null, message, null, image);
    }

    public static void registerApp(Context context) {
        String appVersion;
        // The lite package registers with the app version, and every other package with the build.
        if ("com.zhihu.android.lite".equals(context.getPackageName())) {
            appVersion = AppConfig.getAppVersion();
        } else {
            appVersion = AppConfig.getAppBuild();
        }
        ((BaseShare) WeiboShare.validateCredentials()).init(context, "YOUR_WEIBO_APP_KEY", appVersion);
    }

    public static boolean isWeiboPackage(String packageName) {
        if (packageName == null) {
            return false;
        }
        // Only an exact, case-sensitive match counts.
        return packageName.equals("com.sina.weibo");
    }

    public static String stripWwwPrefix(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("www.")) {
            int index = url.indexOf("www.");
            url = url.substring(0, index) + url.substring(index + 4);
        }
        return url;
    }

    public static void release(Context context) {
        WeiboShare.validateCredentials().logout(context);
    }
}

/*
 * Every share or sign-in call goes through register, which fetches the WeChatShare instance and
 * initialises it with the app's credentials only the first time, so callers never call init
 * themselves. The constant package and class names let callers recognise the messenger's chat and
 * timeline share screens among resolved intents, and build explicit intents for them. Thumbnails
 * are turned into JPEG bytes before they reach the SDK.
 */
package com.zhihu.android.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zhihu.android.oauth.listener.AuthListener;
import com.zhihu.android.share.WeChatShare;

import java.io.ByteArrayOutputStream;

/**
 * Helpers around WeChatShare and the messenger's share screens: which target a component is, the
 * intents for its chat and timeline screens, and the share and sign-in calls (the app is
 * registered with the SDK at the app's start, or on first use).
 */
public class WeChatShareUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String SHARE_IMG_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String SHARE_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    /**
     * Static and process-wide: once it is set, later register calls skip init, even with another
     * context.
     */
    private static boolean registered;

    public static WeChatShare register(Context context) {
        // validateCredentials runs on every call, before the registration check.
        WeChatShare share = WeChatShare.validateCredentials();
        if (!registered) {
            // Only the application context is passed, so no activity is handed to the SDK.
            share.init(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            registered = true;
        }
        return share;
    }

    public static String getWeChatPackage() {
        return WECHAT_PACKAGE;
    }

    public static boolean isWeChatPackage(String packageName) {
        return WECHAT_PACKAGE.equals(packageName);
    }

    /**
     * True for any non-empty class name; null and "" give false.
     */
    public static boolean isNonNull(String className) {
        return !TextUtils.isEmpty(className);
    }

    public static boolean isShareImgUI(String className) {
        return SHARE_IMG_UI.equals(className);
    }

    public static boolean isShareToTimeLineUI(String className) {
        return SHARE_TIMELINE_UI.equals(className);
    }

    /** Whether the app is registered with the SDK and the messenger is there to share to. */
    public static boolean isRegistered(Context context) {
        // Calling this also registers the app, if that has not happened yet.
        return register(context).authorize(context);
    }

    public static Intent createShareImgIntent() {
        return new Intent(Intent.ACTION_SEND).setComponent(new ComponentName(WECHAT_PACKAGE, SHARE_IMG_UI));
    }

    public static Intent createShareTimelineIntent() {
        return new Intent(Intent.ACTION_SEND).setComponent(new ComponentName(WECHAT_PACKAGE, SHARE_TIMELINE_UI));
    }

    public static void shareToWeChat(Activity activity, Intent intent, String url, String title, String description) {
        shareToWeChat(activity, intent, url, title, description, null);
    }

    /** The scene (chat, timeline, favourites) follows the intent's target screen. */
    public static void shareToWeChat(Activity activity, Intent intent, String url, String title, String description, Bitmap thumbnail) {
        register(activity).share(activity, intent, url, title, description, toBytes(thumbnail));
    }

    /** Shares the content as a mini program card at the given path, to a chat. */
    public static void shareToWeChatWithTitle(Context context, Intent intent, String url, String title, String description, String path, Bitmap thumbnail) {
        register(context).shareMiniProgram(context, intent, url, title, description, path, toBytes(thumbnail));
    }

    public static void shareWithRequest(Activity activity, AuthListener listener) {
        // Starts the SDK's sign-in; its outcome reaches listener.
        register(activity).login(activity, listener);
    }

    private static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80. A null thumbnail passes null bytes on, and the bitmap itself is
        // neither scaled nor recycled.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}

package com.zhihu.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a.i;
import com.zhihu.android.oauth.core.AuthResult;
import com.zhihu.android.oauth.core.Platform2;
import com.zhihu.android.oauth.listener.AuthListener;

import java.util.List;

/**
 * Singleton wrapper for Weibo sharing and SSO login through the Weibo SDK.
 */
public class WeiboShare extends BaseShare {

    private static WeiboShare instance;

    private com.sina.weibo.sdk.a.a_2 weiboAuthInfo;
    private com.sina.weibo.sdk.a.a.a_2 weiboSsoHandler;
    private com.sina.weibo.sdk.api.a.d_2 weiboShareApi;

    private WeiboShare() {
        //empty constructor
    }

    /**
     * Returns null for null or empty data, so no empty image is attached.
     */
    private ImageObject buildImageObject(byte[] bitmapData) {
        ImageObject imageObject = null;
        if (bitmapData != null && bitmapData.length > 0) {
            imageObject = new ImageObject();
            imageObject.imageData = bitmapData;
        }
        return imageObject;
    }

    public static WeiboShare validateCredentials() {
        if (instance == null) {
            synchronized (WeiboShare.class) {
                if (instance == null) {
                    instance = new WeiboShare();
                }
            }
        }
        return instance;
    }

    /**
     * Sends text and an optional image. Each part is attached only when its checkArgs passes, and
     * the request id is the current millis.
     */
    private void shareWeibo(Activity context, String text, byte[] thumb) {
        com.sina.weibo.sdk.api.a_2 weiboMessage = new com.sina.weibo.sdk.api.a_2();
        TextObject textObject = buildTextObject(text);
        if (textObject != null) {
            if (textObject != null && textObject.checkArgs()) {
                weiboMessage.a = textObject;
            }
        }

        ImageObject imageObject = buildImageObject(thumb);
        if (imageObject != null) {
            if (imageObject.checkArgs()) {
                weiboMessage.b = imageObject;
            }
        }

        com.sina.weibo.sdk.api.a.e_2 request = new com.sina.weibo.sdk.api.a.e_2();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = weiboMessage;
        // weiboShareApi is assigned only in logout, so sharing before a logout call throws
        // NullPointerException.
        weiboShareApi.a(context, request);
    }

    private TextObject buildTextObject(String content) {
        TextObject textObject = new TextObject();
        textObject.text = content;
        return textObject;
    }

    /**
     * Finds the first installed package that exposes a service for the Weibo SDK identity action
     * with a non-empty package name, or returns null.
     */
    private String findSsoPackage(Context context) {
        Intent intent = new Intent("com.sina.weibo.action.sdkidentity");
        intent.addCategory("android.intent.category.DEFAULT");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(intent, 0);
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            for (ResolveInfo info : resolveInfos) {
                if (info.serviceInfo != null && info.serviceInfo.applicationInfo != null && !TextUtils.isEmpty(info.serviceInfo.applicationInfo.packageName)) {
                    return info.serviceInfo.applicationInfo.packageName;
                }
            }
        }

        return null;
    }

    /**
     * Must be called from the hosting activity's onActivityResult so the SSO flow can finish; it
     * is ignored before login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboSsoHandler != null) {
            weiboSsoHandler.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void share(Activity context, Intent intent, String url, String title, String description, byte[] thumbnail) {
        super.share(context, intent, url, title, description, thumbnail);
        // Only the title and thumbnail are sent; url and description are not used.
        shareWeibo(context, title, thumbnail);
    }

    @Override
    public void login(Activity context, AuthListener listener) {
        super.login(context, listener);
        // Auth info is rebuilt on every login with the app id, the fixed redirect URL and the
        // requested scope list.
        weiboAuthInfo = new com.sina.weibo.sdk.a.a_2(context, appId, "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        weiboSsoHandler = new com.sina.weibo.sdk.a.a.a_2(context, weiboAuthInfo);
        weiboSsoHandler.a(new WeiboAuthListener(listener));
    }

    @Override
    public boolean authorize(Context context) {
        super.authorize(context);
        // Weibo counts as available when some package answers the SDK identity query.
        return !TextUtils.isEmpty(findSsoPackage(context));
    }

    public Platform2 getPlatform() {
        return Platform2.Weibo;
    }

    @Override
    public void logout(Context context) {
        super.logout(context);
        // Creates the share API for appId, then calls a() on it.
        weiboShareApi = i.a(context, appId);
        weiboShareApi.a();
    }

    @Override
    protected void attachContext(Context context) {
        // Do nothing.
    }

    private class WeiboAuthListener implements com.sina.weibo.sdk.a.c_2 {

        private AuthListener callback;

        public WeiboAuthListener(AuthListener listener) {
            callback = listener;
        }

        // Cancelled by the user.
        @Override
        public void a() {
            callback.onCancel();
        }

        // Authorization finished; the bundle carries the token or an error code.
        @Override
        public void a(Bundle bundle) {
            // Builds a token from the returned bundle; the branch depends on token.a().
            com.sina.weibo.sdk.a.b_2 token = com.sina.weibo.sdk.a.b_2.a(bundle);
            if (token.a()) {
                String name = bundle.getString("userName");
                byte[] avatar = bundle.getByteArray("com.sina.weibo.intent.extra.USER_ICON");

                AuthResult result = new AuthResult();
                result.setSuccess(true);
                result.setPlatform(WeiboShare.this.getPlatform());

                result.setAccessToken(token.c());
                result.setOpenId(token.d());
                result.setUnionId(String.valueOf(token.e()));
                result.setUserName(token.b());
                result.setThumbnail(avatar);
                // The avatar URL field is filled with the userName value read from the bundle.
                result.setAvatarUrl(name);
                callback.onSuccess(result);
            } else {
                String code = bundle.getString("code");
                String message = "failed";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                AuthResult result = new AuthResult();
                result.setSuccess(false);
                result.setPlatform(WeiboShare.this.getPlatform());
                try {
                    // Integer.valueOf throws NumberFormatException on a null or non-numeric code,
                    // which maps to error code -1; the failure is still delivered through
                    // onSuccess.
                    result.setErrorCode(Integer.valueOf(code));
                } catch (NumberFormatException e) {
                    result.setErrorCode(-1);
                }
                result.setState(message);
                callback.onSuccess(result);
            }
        }

        // Authorization failed with an SDK exception.
        @Override
        public void a(com.sina.weibo.sdk.c.c_2 e) {
            callback.onError(e);
        }
    }
}

/*
 * Wraps the Weibo SDK as a lazily created singleton for text-and-image sharing and OAuth login.
 * Login builds an auth handler and keeps it, together with the activity, so that onActivityResult
 * can forward the result. It also wraps the caller's AuthListener in WeiboAuthListener, which
 * turns the SDK token into an AuthResult. The share API is assigned only in logout, so sharing
 * relies on logout having run first. authorize reports whether a service answering the Weibo SDK
 * identity action is installed.
 */
package com.zhihu.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.zhihu.android.oauth.core.AuthResult;
import com.zhihu.android.oauth.core.Platform2;
import com.zhihu.android.oauth.listener.AuthListener;

import java.util.List;

public class WeiboShare extends BaseShare {

    private static WeiboShare instance;

    /**
     * Rebuilt on each login and holds the app key, redirect URL and requested scopes.
     */
    private AuthInfo weiboAuthInfo;
    /**
     * Created in login and used by onActivityResult; it stays null until the first login.
     */
    private IWBAPI weiboSsoHandler;
    /**
     * The activity that started the last login, passed back to the SDK when a result arrives.
     */
    private Activity weiboSsoActivity;
    /**
     * Assigned only in logout and read by shareWeibo.
     */
    private IWBAPI weiboShareApi;

    private WeiboShare() {
        //empty constructor
    }

    /**
     * Returns null for a null or zero-length array, so an image object exists only when there are
     * bytes.
     */
    private ImageObject buildImageObject(byte[] bitmapData) {
        ImageObject imageObject = null;
        if (bitmapData != null && bitmapData.length > 0) {
            imageObject = new ImageObject();
            imageObject.imageData = bitmapData;
        }
        return imageObject;
    }

    /**
     * Returns the shared instance and creates it once under the class lock.
     */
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
     * Adds the text only when it is non-empty, and the image only when it exists and passes the
     * SDK's checkArgs. The message is then sent; with neither part set, an empty message still
     * goes to shareMessage.
     */
    private void shareWeibo(Activity context, String text, byte[] thumb) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = buildTextObject(text);
        if (textObject != null) {
            if (textObject != null && !TextUtils.isEmpty(textObject.text)) {
                weiboMessage.textObject = textObject;
            }
        }

        ImageObject imageObject = buildImageObject(thumb);
        if (imageObject != null) {
            if (imageObject.checkArgs()) {
                weiboMessage.imageObject = imageObject;
            }
        }

        weiboShareApi.shareMessage(context, weiboMessage, false);
    }

    private TextObject buildTextObject(String content) {
        TextObject textObject = new TextObject();
        textObject.text = content;
        return textObject;
    }

    /**
     * Queries installed services for the Weibo SDK identity action and returns the first non-empty
     * package name, or null when none matches.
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
     * Forwards an activity result to the login handler along with the activity that started login;
     * before any login the handler is null and the result is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallback(weiboSsoActivity, requestCode, resultCode, data);
        }
    }

    @Override
    public void share(Activity context, Intent intent, String url, String title, String description, byte[] thumbnail) {
        super.share(context, intent, url, title, description, thumbnail);
        // Only the title and thumbnail are shared; url, description and intent are not used.
        shareWeibo(context, title, thumbnail);
    }

    @Override
    public void login(Activity context, AuthListener listener) {
        super.login(context, listener);
        // Each login rebuilds the auth info, the handler and the stored activity, replacing those
        // of any earlier login.
        weiboAuthInfo = new AuthInfo(context, appId, "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        weiboSsoHandler = WBAPIFactory.createWBAPI(context);
        weiboSsoHandler.registerApp(context, weiboAuthInfo);
        weiboSsoActivity = context;
        weiboSsoHandler.authorize(context, new WeiboAuthListener(listener));
    }

    @Override
    public boolean authorize(Context context) {
        super.authorize(context);
        // True when some installed service handles the Weibo identity action.
        return !TextUtils.isEmpty(findSsoPackage(context));
    }

    public Platform2 getPlatform() {
        return Platform2.Weibo;
    }

    @Override
    public void logout(Context context) {
        super.logout(context);
        // Creates the share API for appId, then registers the app with it.
        weiboShareApi = WBAPIFactory.createWBAPI(context);
        // The AuthInfo here carries no scope, unlike the one built in login.
        weiboShareApi.registerApp(context, new AuthInfo(context, appId, "https://api.weibo.com/oauth2/default.html", null));
    }

    @Override
    protected void attachContext(Context context) {
        // Do nothing.
    }

    /**
     * Adapts the SDK's auth callbacks to the caller's AuthListener; a session that is not valid is
     * still reported through onSuccess as a failed result.
     */
    private class WeiboAuthListener implements WbAuthListener {

        private AuthListener callback;

        public WeiboAuthListener(AuthListener listener) {
            callback = listener;
        }

        // Cancelled by the user.
        @Override
        public void onCancel() {
            callback.onCancel();
        }

        // Authorization finished; the token carries the session or no valid session.
        @Override
        public void onComplete(Oauth2AccessToken token) {
            // The branch depends on whether the token holds a valid session.
            if (token.isSessionValid()) {
                String name = token.getScreenName();
                // The token carries no avatar image.
                byte[] avatar = null;

                AuthResult result = new AuthResult();
                result.setSuccess(true);
                result.setPlatform(WeiboShare.this.getPlatform());

                result.setAccessToken(token.getAccessToken());
                result.setRefreshToken(token.getRefreshToken());
                // The token's expiry time is passed on as its decimal string.
                result.setExpiresIn(String.valueOf(token.getExpiresTime()));
                result.setSocialId(token.getUid());
                result.setThumbnail(avatar);
                // The avatar URL field is filled with the screen name read from the token.
                result.setAvatarUrl(name);
                callback.onSuccess(result);
            } else {
                // The token carries no error code.
                String code = null;
                String message = "failed";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                AuthResult result = new AuthResult();
                result.setSuccess(false);
                result.setPlatform(WeiboShare.this.getPlatform());
                try {
                    // code is always null here, so Integer.valueOf throws NumberFormatException
                    // and the error code becomes -1; the state stays "failed" because the append
                    // above is skipped for an empty code.
                    result.setErrorCode(Integer.valueOf(code));
                } catch (NumberFormatException e) {
                    result.setErrorCode(-1);
                }
                result.setState(message);
                callback.onSuccess(result);
            }
        }

        // Authorization failed with an SDK error.
        @Override
        public void onError(UiError e) {
            // Only the UiError's message text is passed on, wrapped in a plain Exception.
            callback.onError(new Exception(e.errorMessage));
        }
    }
}

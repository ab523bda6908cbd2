/*
 * Base for third-party share and login helpers that keep an app id, app secret and an auth
 * listener. init stores the credentials; authorize and logout check that both are non-empty before
 * doing anything. login and share first call the subclass's attachContext, and login then keeps
 * the listener in callback for subclasses to report results to.
 */
package com.zhihu.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zhihu.android.oauth.core.Preconditions;
import com.zhihu.android.oauth.listener.AuthListener;

public abstract class BaseShare {
    /**
     * Set by login and used by subclasses to report the auth outcome.
     */
    AuthListener callback;
    String appId;
    String appSecret;

    public void init(Context context, String appid, String appSecret) {
        setAppId(appid);
        setAppSecret(appSecret);
    }

    void setAppId(String appid) {
        this.appId = Preconditions.checkNotNull(appid);
    }

    void setAppSecret(String appSecret) {
        this.appSecret = Preconditions.checkNotNull(appSecret);
    }

    /**
     * Only checks credentials here and returns false; subclasses add the real check.
     */
    public boolean authorize(Activity context) {
        validateCredentials();
        return false;
    }

    public boolean authorize(Context context) {
        validateCredentials();
        return false;
    }

    public void logout(Context context) {
        validateCredentials();
    }

    public void login(Activity activity, AuthListener listener) {
        attachContext(activity);
        // Stored after attachContext, so a subclass's attachContext cannot see the new listener
        // yet.
        this.callback = Preconditions.checkNotNull(listener);
    }

    public void share(Activity activity, Intent intent, String url, String title, String summary, byte[] bmp) {
        attachContext(activity);
    }

    private void validateCredentials() {
        // TextUtils.isEmpty treats null and "" alike, so calling authorize or logout before init
        // throws.
        if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appSecret)) {
            throw new IllegalArgumentException("appid or appsecret should not be empty");
        }
    }

    protected abstract void attachContext(Context context);
}

/*
 * Single process-wide helper for QQ login and link sharing through the Tencent SDK. getTencent
 * lazily builds the SDK object from the app id, so init must run before the first login, share or
 * authorize. login and loginFromFragment keep the listener in callback, create a fresh QqListener
 * and start the SDK login. The host activity must then pass its activity result to
 * handleActivityResult, which hands the data to the SDK with that listener; the listener turns the
 * SDK reply into an AuthResult for callback.
 */
package com.zhihu.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhihu.android.oauth.core.AppUtils;
import com.zhihu.android.oauth.core.AuthMessages;
import com.zhihu.android.oauth.core.AuthResult;
import com.zhihu.android.oauth.core.Platform2;
import com.zhihu.android.oauth.listener.AuthListener;

import org.json.JSONObject;

public class QqShare extends BaseShare {
    private static QqShare instance;
    private Tencent tencent;
    /**
     * Replaced on every login so results go to the newest listener; handleActivityResult needs it
     * to be set.
     */
    private QqListener uiListener;

    private class QqListener implements IUiListener {
        public void onComplete(Object response) {
            try {
                // The reply is cast to JSONObject and read with getString, so a wrong type or a
                // missing "openid", "access_token" or "expires_in" key lands in the catch and goes
                // to onError.
                JSONObject jsonObject = (JSONObject) response;
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expiresIn = jsonObject.getString("expires_in");
                AuthResult mResult = new AuthResult();
                mResult.setPlatform(QqShare.this.getPlatform());
                mResult.setSuccess(true);
                mResult.setAccessToken(accessToken);
                mResult.setExpiresIn(expiresIn);
                mResult.setSocialId(openId);
                QqShare.this.callback.onSuccess(mResult);
            } catch (Exception e) {
                QqShare.this.callback.onError(e);
            }
        }

        public void onCancel() {
            QqShare.this.callback.onCancel();
        }

        /**
         * SDK errors are reported through onSuccess with success false, the SDK error code, and
         * the error message placed in state.
         */
        public void onError(UiError e) {
            AuthResult mResult = new AuthResult();
            mResult.setPlatform(QqShare.this.getPlatform());
            mResult.setSuccess(false);
            mResult.setErrorCode(e.errorCode);
            mResult.setState(e.errorMessage);
            QqShare.this.callback.onSuccess(mResult);
        }
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static QqShare getInstance() {
        if (instance == null) {
            synchronized (QqShare.class) {
                if (instance == null) {
                    instance = new QqShare();
                }
            }
        }
        return instance;
    }

    public Tencent getTencent(Activity context) {
        // Cached after the first call, so later calls ignore their context and any later change of
        // appId.
        if (this.tencent == null) {
            this.tencent = Tencent.createInstance(this.appId, context);
        }
        return this.tencent;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode -1 is Activity.RESULT_OK; the data is forwarded only after a login has set
        // both tencent and uiListener, otherwise the result is dropped.
        if (requestCode == 11101 && resultCode == -1 && this.tencent != null && this.uiListener != null) {
            Tencent.handleResultData(data, this.uiListener);
        }
    }

    public void share(Activity activity, Intent intent, String url, String title, String summary, byte[] bmp) {
        super.share(activity, intent, url, title, summary, bmp);
        Tencent tencent = getTencent(activity);
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl", url);
        // Example: title and summary both empty give a title of message 11 followed by the app
        // name, with no summary; if either is set, both are passed as given, even if one is null.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(summary)) {
            bundle.putString("title", AuthMessages.getMessage(11) + AppUtils.getAppName(activity));
        } else {
            bundle.putString("title", title);
            bundle.putString("summary", summary);
        }
        bundle.putString("appName", AppUtils.getAppName(activity));
        // A null listener is passed, so the share result is not reported back.
        tencent.shareToQQ(activity, bundle, null);
    }

    public void login(Activity activity, AuthListener listener) {
        super.login(activity, listener);
        this.tencent = getTencent(activity);
        this.uiListener = new QqListener();
        // The empty string is passed as the SDK's scope argument.
        this.tencent.login(activity, "", this.uiListener);
    }

    public void loginFromFragment(Fragment fragment, AuthListener l) {
        super.login(fragment.getActivity(), l);
        this.tencent = getTencent(fragment.getActivity());
        this.uiListener = new QqListener();
        this.tencent.login(fragment, "", this.uiListener);
    }

    public boolean authorize(Activity context) {
        super.authorize(context);
        Tencent tencent = getTencent(context);
        // Throws first if credentials are empty, then reports whether QQ is installed.
        return tencent != null ? tencent.isQQInstalled(context) : false;
    }

    @Deprecated
    public boolean authorize(Context context) {
        // Only validates credentials and returns false.
        return super.authorize(context);
    }

    public Platform2 getPlatform() {
        return Platform2.QQ;
    }

    public void logout(Context context) {
        super.logout(context);
    }

    protected void attachContext(Context context) {
    }
}

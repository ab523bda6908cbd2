/*
 * Wraps the WeChat open SDK as a lazily created singleton for sharing webpages and mini programs
 * and for OAuth login. init must run first, because it creates the static wxApi that every send,
 * intent handling call and install check goes through. Login sends an auth request through the
 * SDK. The resulting code is passed to requestAccessToken, which exchanges it over HTTP on a
 * background thread and hands the response to handleAuthResponse on the main thread. Results go to
 * the callback field from BaseShare, and the AuthStartListener's onStart is called after each
 * handled outcome.
 */
package com.zhihu.android.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.android.oauth.core.AuthResult;
import com.zhihu.android.oauth.core.OAuthConstants;
import com.zhihu.android.oauth.core.Platform2;
import com.zhihu.android.oauth.listener.AuthListener;
import com.zhihu.android.oauth.listener.AuthStartListener;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatShare extends BaseShare {

    /**
     * Created at most once by validateCredentials and reused by every caller after that.
     */
    private static WeChatShare instance;
    /**
     * Static, so one SDK handle is shared across calls; init creates it only while it is still
     * null, so a later init with a different appId keeps the handle built for the first one.
     */
    private static IWXAPI wxApi;

    private WeChatShare() {
        // Empty constructor.
    }

    /**
     * Returns the shared instance and creates it on the first call; the second null check inside
     * the class lock stops two threads that both passed the first check from each creating one.
     */
    public static WeChatShare validateCredentials() {
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare();
                }
            }
        }
        return instance;
    }

    /**
     * Picks the share target from the class name of the intent's component. A null intent, or one
     * without a component, goes to the chat session. A name ending in ShareImgUI goes to session,
     * ShareToTimeLineUI to timeline and AddFavoriteUI to favorites. Any other class name leaves
     * req.scene unchanged.
     */
    private void applyScene(Intent intent, SendMessageToWX.Req req) {
        if (intent == null || intent.getComponent() == null) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            ComponentName componentName = intent.getComponent();
            if (componentName.getClassName().endsWith("ShareImgUI")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (componentName.getClassName().endsWith("ShareToTimeLineUI")) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else if (componentName.getClassName().endsWith("AddFavoriteUI")) {
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
            }

        }
    }

    /**
     * Builds a webpage message from the URL, title, description and thumbnail bytes, tags it with
     * a time-based transaction id, takes the scene from the intent and sends it; init must have
     * created wxApi first.
     */
    private void shareWebpage(Intent intent, String url, String title, String description, byte[] bytes) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = description;
        msg.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        applyScene(intent, req);

        wxApi.sendReq(req);
    }

    /**
     * Turns the token endpoint response into an AuthResult. A successful HTTP status reads
     * access_token, expires_in, refresh_token, openid and scope and reports success. Any other
     * status reads errcode and errmsg and reports a failed result, still through onSuccess. An
     * empty error body, a null response, or JSON that lacks a key or fails to parse ends in
     * onError with a NullPointerException, while a failed body read passes the IOException on.
     */
    private void handleAuthResponse(Response response, AuthStartListener listener) {
        if (response != null) {
            try {
                if (response.isSuccessful()) {
                    // An OkHttp body can be read only once, so its text is kept in rawJson before
                    // parsing.
                    String rawJson = response.body().string();

                    JSONObject json = new JSONObject(rawJson);
                    if (json != null) {
                        String accessToken = json.getString("access_token");
                        // expires_in is read as a number and stored as its decimal string, so 7200
                        // becomes "7200".
                        int expiresIn = json.getInt("expires_in");
                        String refreshToken = json.getString("refresh_token");
                        String openId = json.getString("openid");
                        String scope = json.getString("scope");

                        AuthResult result = new AuthResult();
                        result.setPlatform(getPlatform());
                        result.setSuccess(true);
                        result.setAccessToken(accessToken);
                        result.setRefreshToken(refreshToken);
                        result.setExpiresIn(String.valueOf(expiresIn));
                        result.setSocialId(openId);
                        // The scope goes into the nickname field; consumers read it back from there.
                        result.setNickname(scope);
                        callback.onSuccess(result);
                    } else {
                        callback.onError(new NullPointerException("Response should not be null"));
                    }
                } else {
                    String rawJson = response.body().string();
                    if (!TextUtils.isEmpty(rawJson)) {
                        JSONObject json = new JSONObject(rawJson);
                        if (json != null) {
                            int errorCode = json.getInt("errcode");
                            String errorMsg = json.getString("errmsg");
                            AuthResult result = new AuthResult();
                            result.setPlatform(getPlatform());
                            result.setSuccess(false);
                            result.setErrorCode(errorCode);
                            // The errmsg text travels in the state field of the failed result.
                            result.setState(errorMsg);
                            callback.onSuccess(result);
                        }
                    } else {
                        callback.onError(new NullPointerException("Response should not be null"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(new NullPointerException("Response should not be null"));
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onError(new NullPointerException("Response should not be null"));
        }
        // Runs after whichever callback fired above, so on every handled path the listener is told
        // last.
        listener.onStart();
    }

    /**
     * Makes a transaction id by appending the current time in milliseconds: "webpage" at time 1234
     * gives "webpage1234", and a null prefix gives just "1234". Two calls in the same millisecond
     * produce the same id.
     */
    private String appendTimestamp(String transaction) {
        if (transaction == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return transaction + System.currentTimeMillis();
        }
    }

    @Override
    public void share(Activity context, Intent intent, String url, String title, String description, byte[] thumbnail) {
        // The base share runs first, then the webpage is sent; the intent only decides the scene.
        super.share(context, intent, url, title, description, thumbnail);
        shareWebpage(intent, url, title, description, thumbnail);
    }

    @Override
    public void login(Activity context, AuthListener listener) {
        super.login(context, listener);

        // Asks for the snsapi_userinfo scope. The state is a fixed prefix plus the current millis;
        // it is written to the shared static OAuthConstants.STATE_KEY and sent as req.state, so
        // both hold the same value and each login replaces the previous one.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        OAuthConstants.STATE_KEY = "com.zhihu.android.social.oauth2.state.prefix" + System.currentTimeMillis();
        req.state = OAuthConstants.STATE_KEY;
        wxApi.sendReq(req);
    }

    /**
     * Shares a mini program card to the chat session only, and the intent is not used.
     * attachContext runs first and only shows a toast when WeChat is missing, so the request is
     * sent either way. url becomes the webpageUrl and path the page inside the mini program.
     */
    public void shareMiniProgram(Context context, Intent intent, String url, String title, String description, String path, byte[] thumbnail) {
        attachContext(context);
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        wxMiniProgramObject.webpageUrl = url;
        wxMiniProgramObject.userName = "YOUR_MINI_PROGRAM_USERNAME";
        wxMiniProgramObject.path = path;
        WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbnail;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 默认分享到会话
        wxApi.sendReq(req);
    }

    @Override
    public void init(Context context, String appId, String appSecret) {
        // The handle is built from the appId field rather than the parameter, and that field is
        // read after super.init has run.
        super.init(context, appId, appSecret);
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, this.appId);
        }
    }

    /**
     * Forwards an SDK callback intent to wxApi with the given handler; wxApi is static and must
     * have been created by init.
     */
    void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        wxApi.handleIntent(intent, handler);
    }

    /**
     * Exchanges an authorization code for tokens. doInBackground makes the blocking HTTP call off
     * the main thread, and onPostExecute reports on the main thread. A network failure goes to
     * onError followed by listener.onStart; otherwise the response goes to handleAuthResponse.
     */
    void requestAccessToken(String code, final AuthStartListener listener) {
        new AsyncTask<Void, Void, Response>() {
            // Set only in doInBackground and read in onPostExecute; a non-null value means no
            // response was obtained.
            private IOException error;

            @Override
            protected Response doInBackground(Void[] values) {
                Response response = null;
                try {
                    String appid = WeChatShare.this.appId;
                    String secret = WeChatShare.this.appSecret;
                    // The URL carries appid, secret, code and grant_type=authorization_code as
                    // query parameters.
                    // The open API host is a setting: the system property wechat.api_url (its base URL).
                    HttpUrl url = HttpUrl.parse(System.getProperty("wechat.api_url", "https://api.weixin.qq.com/")).newBuilder()
                            .addPathSegment("sns")
                            .addPathSegment("oauth2")
                            .addPathSegment("access_token")
                            .addQueryParameter("appid", appid)
                            .addQueryParameter("secret", secret)
                            .addQueryParameter("code", code)
                            .addQueryParameter("grant_type", "authorization_code")
                            .build();

                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    // A new client is built for each exchange, and execute blocks until the server
                    // replies or the call fails.
                    OkHttpClient client = new OkHttpClient();
                    response = client.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On IOException the error is kept and reported once on the main thread.
                    error = e;
                }
                return response;
            }

            @Override
            protected void onPostExecute(Response aVoid) {
                super.onPostExecute(aVoid);
                if (error != null) {
                    callback.onError(error);
                    listener.onStart();
                } else {
                    handleAuthResponse(aVoid, listener);
                }
            }
        }.execute();
    }

    @Override
    public boolean authorize(Activity context) {
        super.authorize(context);
        // Reports whether the SDK handle sees WeChat installed; both overloads need init to have
        // run.
        return wxApi.isWXAppInstalled();
    }

    @Override
    public boolean authorize(Context context) {
        super.authorize(context);
        return wxApi.isWXAppInstalled();
    }

    public Platform2 getPlatform() {
        return Platform2.WeChat;
    }

    @Override
    public void logout(Context context) {
        super.logout(context);
        // Registers appId with the shared SDK handle again after the base logout.
        wxApi.registerApp(appId);
    }

    @Override
    protected void attachContext(Context context) {
        // Shows a long toast saying WeChat is missing or too old when authorize returns false; the
        // caller is not stopped.
        if (!authorize(context)) {
            Toast.makeText(context, "微信未安装或版本过低", Toast.LENGTH_LONG).show();
        }
    }
}

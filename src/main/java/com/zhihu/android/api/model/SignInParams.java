/*
 * Builds the form of the sign-in requests. Every factory starts from of(), which fills the shared
 * client id, grant type, package name and timestamp. It then sets only the credentials of its own
 * grant, so all the other credential fields stay null. The JsonProperty names give the keys used
 * when the object is serialized.
 */
package com.zhihu.android.api.model;

import android.content.Context;

import com.zhihu.android.api.social.SocialPlatform;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.app.info.AppInfo;

// The form of a sign-in request: the client, the grant and its credentials.
public class SignInParams {
    @JsonProperty("client_id")
    public String clientId;

    @JsonProperty("grant_type")
    public String grantType;

    @JsonProperty("source")
    public String source;

    @JsonProperty("timestamp")
    public String timestamp;

    @JsonProperty("username")
    public String username;

    @JsonProperty("password")
    public String password;

    @JsonProperty("digits")
    public String digits;

    @JsonProperty("social_id")
    public String socialId;

    @JsonProperty("app_key")
    public String appKey;

    @JsonProperty("access_token")
    public String accessToken;

    @JsonProperty("refresh_token")
    public String refreshToken;

    @JsonProperty("expires_at")
    public String expiresAt;

    /**
     * Private, so every request passes through a factory and always gets the common fields.
     */
    private static SignInParams of(Context context, String grantType) {
        SignInParams params = new SignInParams();
        params.clientId = AppInfo.getClientId();
        params.grantType = grantType;
        // The source is the app's package name, read from the Context.
        params.source = context.getPackageName();
        // Unix time in whole seconds, as text; integer division drops the milliseconds, so 1234567
        // ms gives "1234".
        params.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return params;
    }

    // A guest's sign-in: the device's cloud id goes with the request.
    public static SignInParams create(Context context) {
        // Only the common fields under grant "guest"; no username or credentials are set.
        return of(context, "guest");
    }

    /**
     * Grant "password": username and password are set, while digits and the social fields stay
     * null.
     */
    public static SignInParams create(Context context, String username, String password) {
        SignInParams params = of(context, "password");
        params.username = username;
        params.password = password;
        return params;
    }

    // A sign-in with the code that was sent to the phone (or email) of the account.
    public static SignInParams fromVerificationCode(Context context, String username, String digits) {
        SignInParams params = of(context, "digits");
        params.username = username;
        params.digits = digits;
        return params;
    }

    // A sign-in with a social network's credentials; the grant is the network's name.
    public static SignInParams create(Context context, SocialPlatform platform, String socialId, String appKey, String accessToken, String refreshToken, String expiresAt) {
        // The grant is the enum constant's name(), so renaming a constant changes the grant_type
        // that is sent.
        SignInParams params = of(context, platform.name());
        params.socialId = socialId;
        params.appKey = appKey;
        params.accessToken = accessToken;
        params.refreshToken = refreshToken;
        // expiresAt is passed through as given; nothing here converts or checks it.
        params.expiresAt = expiresAt;
        return params;
    }
}

/*
 * Adds the launch-ad API headers to each OkHttp request and passes the rebuilt request on. These
 * cover authorization, app and device details, network type, an optional flavor and location
 * header, and a replacement User-Agent. Values are read fresh from LaunchAdManager and DeviceInfo2
 * on every call, so DeviceInfo2.init must have run first.
 */
package com.zhihu.android.sdk.launchad;

import android.os.Build;
import android.text.TextUtils;

import com.zhihu.android.sdk.launchad.util.LocationHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private String appFlavor;
    private String bearerToken;
    private String oauthToken;

    HeaderInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The three fields are overwritten on every request, so they hold only the latest call's
        // values.
        this.oauthToken = LaunchAdManager.getInstance().getAppId();
        this.bearerToken = LaunchAdManager.getInstance().getTrackingUrl();
        this.appFlavor = LaunchAdManager.getInstance().getChannel();
        // A non-empty bearer value wins. The oauth form is sent only when the bearer value is
        // empty and the app id is not. With both empty, no Authorization header is set.
        if (!TextUtils.isEmpty(this.bearerToken)) {
            builder.header("Authorization", "Bearer " + this.bearerToken);
        } else if (!TextUtils.isEmpty(this.oauthToken)) {
            builder.header("Authorization", "oauth " + this.oauthToken);
        }
        builder.header("x-api-version", LaunchAdManager.getInstance().getDeviceId());
        builder.header("x-app-version", DeviceInfo2.getVersionName());
        builder.header("x-app-za", DeviceInfo2.getDeviceParams());
        builder.header("x-network-type", DeviceInfo2.getNetworkType());
        if (!TextUtils.isEmpty(this.appFlavor)) {
            builder.header("x-app-flavor", this.appFlavor);
        }
        String sugerHeader = LocationHelper.getSugerHeader();
        if (!TextUtils.isEmpty(sugerHeader)) {
            builder.header("X-SUGER", sugerHeader);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.header("http.keepAlive", "false");
        }
        // Any User-Agent already on the request is dropped, so only the DeviceInfo2 value is sent.
        builder.removeHeader("User-Agent").header("User-Agent", DeviceInfo2.getUserAgent());
        return chain.proceed(builder.build());
    }
}

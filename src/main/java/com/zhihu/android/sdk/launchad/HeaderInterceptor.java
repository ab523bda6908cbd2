package com.zhihu.android.sdk.launchad;

import android.os.Build;
import android.text.TextUtils;

import com.zhihu.android.sdk.launchad.util.LocationHelper;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;

public class HeaderInterceptor implements u {
    private String appFlavor;
    private String bearerToken;
    private String oauthToken;

    HeaderInterceptor() {
    }

    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa.a_2 builder = chain.a().e();
        this.oauthToken = LaunchAdManager.getInstance().getAppId();
        this.bearerToken = LaunchAdManager.getInstance().getTrackingUrl();
        this.appFlavor = LaunchAdManager.getInstance().getChannel();
        // A bearer token takes precedence; the oauth app id is sent only when no bearer token is
        // set.
        if (!TextUtils.isEmpty(this.bearerToken)) {
            builder.b("Authorization", "Bearer " + this.bearerToken);
        } else if (!TextUtils.isEmpty(this.oauthToken)) {
            builder.b("Authorization", "oauth " + this.oauthToken);
        }
        builder.b("x-api-version", LaunchAdManager.getInstance().getDeviceId());
        builder.b("x-app-version", DeviceInfo2.getVersionName());
        builder.b("x-app-za", DeviceInfo2.getDeviceParams());
        builder.b("x-network-type", DeviceInfo2.getNetworkType());
        if (!TextUtils.isEmpty(this.appFlavor)) {
            builder.b("x-app-flavor", this.appFlavor);
        }
        String sugerHeader = LocationHelper.getSugerHeader();
        if (!TextUtils.isEmpty(sugerHeader)) {
            builder.b("X-SUGER", sugerHeader);
        }
        // Below API 21 this header asks for connections not to be kept alive.
        if (Build.VERSION.SDK_INT < 21) {
            builder.b("http.keepAlive", "false");
        }
        // Any existing User-Agent is removed first so only this one is sent.
        builder.b("User-Agent").b("User-Agent", DeviceInfo2.getUserAgent());
        return chain.a(builder.b());
    }
}

// Stand-in for the QQ SDK (com.tencent.tauth, not served by a registry); only the members the app calls.
// The QQ app and its share and sign-in service are not rebuilt: the client keeps the last request it
// was handed (a share's Bundle or a sign-in's scope) and its listener, and answers nothing by itself.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The app's client of the QQ share and sign-in service. */
public class Tencent {
    private static Tencent last;
    private final String appId;
    private Bundle lastShare;
    private String lastLoginScope;
    private IUiListener lastListener;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        last = new Tencent(appId);
        return last;
    }

    /** The client the app made last, or null. */
    public static Tencent last() {
        return last;
    }

    /** Hands an activity result to the listener of the last request; the stand-in has none to give. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getLastShare() {
        return lastShare;
    }

    public String getLastLoginScope() {
        return lastLoginScope;
    }

    public IUiListener getLastListener() {
        return lastListener;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        lastListener = listener;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        lastLoginScope = scope;
        lastListener = listener;
        return 0;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        lastLoginScope = scope;
        lastListener = listener;
        return 0;
    }

    public boolean isQQInstalled(Context context) {
        // Always true, where the SDK checks the device for the QQ app.
        return true;
    }
}

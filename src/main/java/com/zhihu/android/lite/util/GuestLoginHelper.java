/*
 * Runs a two-step asynchronous guest sign-in: it fetches the device's cloud id, then posts it with
 * the device's sign-in params to the guest login endpoint. The callback hears onStart first. It
 * then hears onFailure if either step fails, or onSuccess after the returned token and profile are
 * stored through LoginUtils.
 */
package com.zhihu.android.lite.util;

import android.app.Activity;

import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.SignInResponse;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.cloudid.CloudIDHelper;
import com.zhihu.android.cloudid.util.CloudIdResultListener;
import com.zhihu.za.proto.User;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs in as a guest: the device's cloud id, then the guest token for it, kept as the account.
 * The caller decides where to go next.
 */
public class GuestLoginHelper {

    public interface GuestLoginCallback {
        void onStart();

        void onSuccess();

        void onFailure();
    }

    public static void loginAsGuest(final Activity activity, final GuestLoginCallback callback) {
        // Called synchronously, before any network work, so a caller can show progress.
        callback.onStart();
        CloudIDHelper.getInstance().getCloudId(activity, new CloudIdResultListener() {
            @Override
            public void onSuccess(String cloudId) {
                requestGuestLogin(activity, cloudId, callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        }, null);
    }

    private static void requestGuestLogin(Activity activity, String cloudId, GuestLoginCallback callback) {
        Map<String, String> params = JsonUtils.toNonNullMap(SignInParams.create(activity));
        // The request runs on the io scheduler and the response is handled on the main thread,
        // where LoginUtils and the callback are called. A thrown network error also ends in
        // onFailure.
        NetworkUtils.createService(AccountService.class).loginAsGuest(cloudId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    SignInResponse body = response.body();
                    // A 2xx response with a null body counts as a failure, as does any non-2xx
                    // response.
                    if (response.isSuccessful() && body != null) {
                        LoginUtils.login(activity, AccountHelper.convertToToken(body), AccountHelper.convertToPeople(body), null, User.Type.Guest, loggedIn -> true);
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }, throwable -> callback.onFailure());
    }
}

/*
 * Adds two OkHttp interceptors to ApiServiceFactory's client. identify sets the User-Agent.
 * authorize adds the bearer token of whichever account AccountManager holds when each request is
 * made, so a sign-in or sign-out affects the next call without rebuilding the client. install can
 * be called any number of times.
 */
package com.zhihu.android.app.util.net;

import android.content.Context;
import android.text.TextUtils;

import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.util.UserAgentUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** The interceptors of the API client, installed once at start. */
public class Interceptors {

    private static boolean installed;

    public static synchronized void install() {
        // The flag is set under the class lock before anything is added, so repeated or concurrent
        // installs add each interceptor only once.
        if (!installed) {
            installed = true;
            ApiServiceFactory.addInterceptor(Interceptors::identify);
            ApiServiceFactory.addInterceptor(Interceptors::authorize);
        }
    }

    /** Names the app (User-Agent) once ApiServiceFactory.init has given it the context. */
    private static Response identify(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Context context = ApiServiceFactory.getContext();
        // Until the context is available, requests go out with their own User-Agent.
        if (context != null) {
            request = request.newBuilder()
                    .header("User-Agent", UserAgentUtils.getUserAgent(context))
                    .build();
        }
        return chain.proceed(request);
    }

    /**
     * Sends the signed-in account's token ("Authorization: Bearer ...") with each call that doesn't
     * name its own (sign-in and profile calls pass one explicitly).
     */
    private static Response authorize(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Account account = AccountManager.getInstance().getAccount();
        // With no account, or an empty token, the request goes on untouched.
        if (request.header("Authorization") == null && account != null
                && !TextUtils.isEmpty(account.getAccessToken())) {
            request = request.newBuilder()
                    .header("Authorization", "Bearer " + account.getAccessToken())
                    .build();
        }
        return chain.proceed(request);
    }
}

/*
 * When no account is signed in, redirects every route to an EntryInterceptFragment intent for the
 * request URL, passing 2 for @LoginRequired targets and 1 for others. Signed-in users get the
 * given intent back unchanged.
 */
package com.zhihu.android.app.router.interceptor;

import android.content.Context;

import com.zhihu.android.app.router.RouterRequest;
import com.zhihu.android.app.router.annotation.LoginRequired;
import com.zhihu.android.app.ui.fragment.account.EntryInterceptFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.accounts.AccountManager;

public class LoginInterceptor implements RouteInterceptor {
    @Override
    public ZHIntent intercept(Context context, ZHIntent zhIntent, RouterRequest req) {
        ZHIntent nextIntent = zhIntent;
        if (!AccountManager.getInstance().isSignedIn()) {
            nextIntent = EntryInterceptFragment.createIntent(req.getUrl(), zhIntent.getTargetClass().isAnnotationPresent(LoginRequired.class) ? 2 : 1);
        }
        return nextIntent;
    }
}

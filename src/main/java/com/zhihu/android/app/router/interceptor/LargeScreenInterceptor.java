/*
 * When the user is a guest and the target class is marked @LoginRequired, returns an
 * EntryInterceptFragment intent for the request URL, passing 2. Otherwise it returns the given
 * intent, so runInterceptors moves on.
 */
package com.zhihu.android.app.router.interceptor;

import android.content.Context;

import com.zhihu.android.app.router.RouterRequest;
import com.zhihu.android.app.router.annotation.LoginRequired;
import com.zhihu.android.app.ui.fragment.account.EntryInterceptFragment;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.ZHIntent;

public class LargeScreenInterceptor implements RouteInterceptor {
    @Override
    public ZHIntent intercept(Context context, ZHIntent zhIntent, RouterRequest req) {
        ZHIntent nextIntent = zhIntent;
        if (AccountHelper.isGuest() && zhIntent.getTargetClass().isAnnotationPresent(LoginRequired.class)) {
            nextIntent = EntryInterceptFragment.createIntent(req.getUrl(), 2);
        }
        return nextIntent;
    }
}

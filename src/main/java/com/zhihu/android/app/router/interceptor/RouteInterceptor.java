/*
 * Maps an intent and its request to the intent to open; the fallback handler gets a null intent.
 */
package com.zhihu.android.app.router.interceptor;

import android.content.Context;

import com.zhihu.android.app.router.RouterRequest;
import com.zhihu.android.app.util.ZHIntent;

public interface RouteInterceptor {
    ZHIntent intercept(Context context, ZHIntent intent, RouterRequest routerRequest);
}

/*
 * Contract for the hybrid page service. After init receives the Application, it creates page hosts
 * and per-page handler plugins from Bundle arguments, accepts PageHost hooks, posts delayed work
 * and exposes a runtime preload switch.
 */
package com.zhihu.android.app.mercury;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zhihu.android.app.mercury.core.IndexedPlugin;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.preload.PageHost;

public interface MercuryService extends MercuryInitializer {

    WebViewHost createPageContext(Bundle args, Context context);

    IndexedPlugin createPageHandler(Bundle args, WebViewHost target);

    void setHooks(PageHost hooks);

    void postDelayed(Runnable runnable, long duration);

    void setPreloadEnabled(boolean enabled);

    boolean isPreloadEnabled();

    Application getApplication();
}

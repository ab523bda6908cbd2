/*
 * Extends the delegating chrome client to report page load progress to a monitoring hook. On every
 * progress change in a minor build, it looks up a flavor delegate class by name and invokes its
 * static initJSMonitor with the web view and the progress. Any failure, including the class being
 * absent, is only logged, and the superclass callback always runs afterwards.
 */
package com.zhihu.android.app.mercury;

import android.webkit.WebView;

import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.preload.DelegatingChromeClient;
import com.zhihu.android.app.util.AppEnvironment;

import java.lang.reflect.Method;

/**
 * 听云用户体验监控
 */

public class TingyunMonitorClient extends DelegatingChromeClient {

    /**
     * Overwritten by every lookup, so all instances share whatever the last call found.
     */
    static Class monitorClass;
    static Method initJSMonitorMethod;

    public TingyunMonitorClient(WebViewDelegate delegate) {
        super(delegate);
    }

    @Override
    public void onProgressChanged(WebViewDelegate webView, int progress) {

        try {
            if (AppEnvironment.isMinorBuild()) {
                monitorClass = Class.forName("com.zhihu.android.flavor.TingyunDelegate");
                initJSMonitorMethod = monitorClass.getMethod("initJSMonitor", WebView.class, int.class);
                initJSMonitorMethod.invoke(null, webView.getView(), progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onProgressChanged(webView, progress);
    }
}

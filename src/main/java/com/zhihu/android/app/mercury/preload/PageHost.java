/*
 * Lets an embedder supply a page's delegate and client handlers, rewrite load parameters, wrap its
 * context and follow its lifecycle. MercuryPageImpl calls takeDelegate, bindDelegate, the two
 * handler getters, attachPage and onPageCreated in that order during construction.
 */
package com.zhihu.android.app.mercury.preload;

import android.content.Context;

import com.zhihu.android.app.mercury.core.WebChromeHandler;
import com.zhihu.android.app.mercury.core.WebViewClientHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;

import java.util.Map;

public interface PageHost {
    Context wrapContext(Context context);
    /**
     * May return null, in which case the page gets its web view from PreloadPool.
     */
    WebViewDelegate takeDelegate(int sequence, Context context, WebViewHost parent);
    void attachPage(WebViewHost page);
    void onPageCreated(WebViewHost page);
    void releasePage(WebViewHost page);
    /**
     * The page told the bridge that it is ready.
     */
    void onPageVisible(WebViewHost page);
    void bindDelegate(WebViewDelegate delegate);
    WebViewClientHandler getClientHandler(WebViewDelegate delegate);
    WebChromeHandler getChromeHandler(WebViewDelegate delegate);
    Map<String, String> processParams(Map<String, String> params);
}

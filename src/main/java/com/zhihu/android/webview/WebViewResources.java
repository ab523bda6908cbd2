/*
 * Holds one resource id, assigned in a static block rather than as a constant.
 */
package com.zhihu.android.webview;

public final class WebViewResources {

    public static final class WebViewIds {
        public static final int ScrollbarWebView;

        static {
            ScrollbarWebView = 0x7f1000de;
        }
    }
}

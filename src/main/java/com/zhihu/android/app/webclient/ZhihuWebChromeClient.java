/*
 * Either receiver may be null or replaced at any time. A missing ChromeCallback drops progress and
 * title events, and a missing ChromeListener declines file choosing. Default WebChromeClient
 * handling runs before each event is forwarded.
 */
package com.zhihu.android.app.webclient;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The web page's chrome client: progress and title go to the ChromeCallback, file choosing to the ChromeListener. */
public class ZhihuWebChromeClient extends WebChromeClient {

    public interface ChromeCallback {
        void onProgressChanged(WebView webView, int newProgress);

        void onReceivedTitle(WebView webView, String title);
    }

    public interface ChromeListener {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    private ChromeCallback chromeCallback;
    private ChromeListener chromeListener;

    public void setChromeCallback(ChromeCallback chromeCallback) {
        this.chromeCallback = chromeCallback;
    }

    public void setChromeListener(ChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (chromeCallback != null) {
            chromeCallback.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (chromeCallback != null) {
            chromeCallback.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false tells WebView the callback will not be used. A listener that returns
        // true takes on calling filePathCallback.onReceiveValue once, with null to cancel.
        return chromeListener != null && chromeListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}

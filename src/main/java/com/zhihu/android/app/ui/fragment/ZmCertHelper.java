/*
 * Answers a web page's certification request with an error straight away.
 */
package com.zhihu.android.app.ui.fragment;

import android.content.Context;

import com.zhihu.android.app.mercury.core.BridgeMessage;

/**
 * Identity certification for ad pages (ad/ZMCert). The certification service is not part of this
 * build: the page is told that certification is not available.
 */
public class ZmCertHelper {

    public void startCert(Context context, BridgeMessage message) {
        // The error name and message go back to the calling page through the web view that sent
        // the message.
        message.setErrorName("ERR_NOT_SUPPORTED");
        message.setErrorMessage("certification is not available");
        message.getWebView().handleMessage(message);
    }
}

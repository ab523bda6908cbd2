/*
 * Claims the account/showLoginDialog action. When a message for it is handled, it passes the
 * page's next parameter and the web view's activity to AccountHelper.checkLogin, and marks the
 * message with an error name and message when that call returns false.
 */
package com.zhihu.android.app.mercury.plugin;

import android.support.v4.app.FragmentActivity;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.app.util.AccountHelper;

import org.json.JSONObject;

public class AccountPlugin implements EventListener {

    @Override
    public void onEvent(ActionSet actionSet) {
        actionSet.addAction("account/showLoginDialog");
    }

    private void requireGuest(BridgeMessage message) {
        JSONObject params = message.getParams();
        String next = params.optString("next");

        // The web view's context is cast to FragmentActivity, so this path needs a page hosted in
        // one. A missing next parameter reaches checkLogin as the empty string that optString
        // returns.
        boolean isFalse = !AccountHelper.checkLogin(next, (FragmentActivity) message.getWebView().getContext());
        if (isFalse) {
            message.setErrorName("ERR_ACOUNT_NOTGUEST");
            message.setErrorMessage("已登录");
        }
    }

    @Override
    public boolean onMessage(BridgeMessage message) {
        return false;
    }

    @Override
    public void onMessageHandled(BridgeMessage message) {

        if (message.getFullName().equals("account/showLoginDialog"))
            requireGuest(message);

    }

    @Override
    public void release() {

    }
}

/*
 * Takes a BridgeMessage to deliver; JsBridge implements it by sending the message to the page.
 */
package com.zhihu.android.app.mercury.jsbridge;

import com.zhihu.android.app.mercury.core.BridgeMessage;

public interface MessageReceiver {
    void dispatch(final BridgeMessage message);
}

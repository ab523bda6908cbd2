/*
 * Claims base/themeChange and only logs the message when it is handled, including the result's
 * JSON text when one is present; the message itself is not changed.
 */
package com.zhihu.android.app.mercury.plugin;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.app.mercury.preload.PageLog;

public class ThemePlugin implements EventListener {
    @Override
    public void onEvent(ActionSet actionSet) {
        actionSet.addAction("base/themeChange");
    }

    @Override
    public boolean onMessage(BridgeMessage message) {
        return false;
    }

    @Override
    public void onMessageHandled(BridgeMessage message) {
        // Any other action name falls through both branches, and nothing is logged.
        if ("base/themeChange".equals(message.getFullName()) && message.getResult() == null) {
            PageLog.debug("ThemePlugin", "handle event");
        } else if ("base/themeChange".equals(message.getFullName()) && message.getResult() != null) {
            PageLog.debug("ThemePlugin", "handle event:" + message.getResult().toString());
        }
    }

    @Override
    public void release() {

    }
}

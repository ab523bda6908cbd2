/*
 * Declares four callbacks: two take a BridgeMessage, one takes an ActionSet, and the last is
 * release.
 */
package com.zhihu.android.app.mercury.core;

import com.zhihu.android.app.mercury.plugin.ActionSet;

public interface EventListener {

    boolean onMessage(BridgeMessage message);

    void onMessageHandled(BridgeMessage message);

    void onEvent(ActionSet actionSet);

    void release();

}

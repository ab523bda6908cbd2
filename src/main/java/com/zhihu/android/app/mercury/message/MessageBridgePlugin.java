/*
 * Bridge plugin that lets a web page broadcast a JSON message to native observers. onEvent
 * declares the base/postMessage action, and onMessage claims messages with that full name.
 * postMessage then hands the message params, possibly null, to each non-null observer registered
 * with MessageCenter.
 */
package com.zhihu.android.app.mercury.message;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.app.mercury.plugin.ActionSet;
import com.zhihu.android.app.mercury.preload.BridgeMethod;

import java.util.Collection;

import org.json.JSONObject;

public class MessageBridgePlugin implements EventListener {

    @Override
    public void onEvent(ActionSet actionSet) {
        actionSet.addAction("base/postMessage");
    }

    @Override
    public boolean onMessage(BridgeMessage msg) {
        // Returning true marks the message as consumed here; every other action name yields false.
        if ("base/postMessage".equals(msg.getFullName())) {
            postMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    public void onMessageHandled(BridgeMessage baseMessage) {

    }

    @Override
    public void release() {

    }

    @BridgeMethod(action = "base/postMessage")
    public void postMessage(BridgeMessage message) {
        Collection<MessageObserver> list = MessageCenter.INSTANCE.getMessageObservers();
        JSONObject jsonObject = message.getParams();
        if (list != null && list.size() > 0) {
            for (MessageObserver oserver : list) {
                if (oserver != null) {
                    oserver.onMessage(jsonObject);
                }
            }
        }
    }
}

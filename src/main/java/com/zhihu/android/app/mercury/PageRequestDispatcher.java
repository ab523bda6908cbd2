/*
 * Delivers bridge messages to a page's plugin tree. createRequest builds a one-way message with a
 * random callback id and hands it straight to the page's handler. dispatch climbs from the page
 * through its parents and offers the message root first. finish runs the same walk but marks the
 * message synchronous, so the page's handleMessage is skipped.
 */
package com.zhihu.android.app.mercury;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.PluginNode;
import com.zhihu.android.app.mercury.core.WebViewHost;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * execute request
 */
public final class PageRequestDispatcher {

    public BridgeMessage createRequest(WebViewHost webView, String module, String action, JSONObject params) {

        BridgeMessage bridgeMessage = new BridgeMessage.BridgeMessageBuilder()
                .withNeedsResponse(false)
                .withModule(module)
                .withAction(action)
                .withFullName(module + "/" + action)
                .withParams(params)
                .withCallbackId(UUID.randomUUID().toString())
                .withWebView(webView)
                .build();

        bridgeMessage.getWebViewHost().handleMessage(bridgeMessage);

        return bridgeMessage;
    }


    public void dispatch(BridgeMessage message) {

        // find target page.
        PluginNode targetWebView = message.getWebViewHost();
        if (targetWebView == null) {
            return;
        }

        // Example: for page, slot and service the list is [page, slot, service]; the climb stops
        // where getParent returns null, as it does on the service.
        List<PluginNode> treeNodeList = new ArrayList<>();
        treeNodeList.add(targetWebView);

        PluginNode parent;
        while ((parent = targetWebView.getParent()) != null) {
            targetWebView = parent;
            treeNodeList.add(targetWebView);
        }

        int size = treeNodeList.size();

        // start propagating from the root.
        for (int i = size - 1; i >= 0; i--) {
            targetWebView = treeNodeList.get(i);

            // The first node that returns true consumes the message, and onMessageHandled is then
            // skipped for every node.
            if (targetWebView.onMessage(message)) {
                if (!message.isSynchronous()) {
                    message.getWebViewHost().handleMessage(message);
                }
                return;
            }
        }

        // When no node consumed it, each node is told, from the page upward, before the page
        // itself handles the message.
        for (int i = 0; i < size; i++) {
            treeNodeList.get(i).onMessageHandled(message);
        }

        if (!message.isSynchronous()) {
            message.getWebViewHost().handleMessage(message);
        }
    }

    public void finish(BridgeMessage bridgeMessage) {
        bridgeMessage.setSynchronous(true);
        dispatch(bridgeMessage);
    }

}

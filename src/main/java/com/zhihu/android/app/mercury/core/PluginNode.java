/*
 * An EventListener that also handles messages and links to other PluginNodes through getParent,
 * attach, detach and removeChild.
 */
package com.zhihu.android.app.mercury.core;

public interface PluginNode extends EventListener {
    void handleMessage(BridgeMessage message);

    PluginNode getParent();

    PluginNode attach(PluginNode plugin);

    void detach(PluginNode plugin);

    void removeChild(PluginNode child);

}

/*
 * Plugin node for an indexed slot that collects child nodes and drops out of its own parent once
 * it has none left. Its message and event callbacks do nothing.
 */
package com.zhihu.android.app.mercury.preload;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.IndexedPlugin;
import com.zhihu.android.app.mercury.core.PluginNode;
import com.zhihu.android.app.mercury.plugin.ActionSet;
import com.zhihu.android.app.mercury.plugin.PluginRouter;

import java.util.ArrayList;
import java.util.List;

public class PageSlot implements IndexedPlugin{
    private List<PluginNode> children = new ArrayList<>();
    private PluginRouter router;
    public int index;
    private PluginNode parent;

    public PageSlot(int index){
        this.index = index;
        init();
    }

    private void init(){
        router = new PluginRouter(this);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public PluginNode attach(PluginNode newParent) {
        // Records the new parent and returns it to the caller.
        this.parent = newParent;
        return this.parent;
    }

    @Override
    public void onEvent(ActionSet set) {

    }

    @Override
    public boolean onMessage(BridgeMessage message) {
        return false;
    }

    @Override
    public void onMessageHandled(BridgeMessage message) {

    }

    @Override
    public void detach(PluginNode oldParent) {
        // The node passed in is recorded as a child.
        this.children.add(oldParent);
    }

    @Override
    public void release() {

    }

    @Override
    public void handleMessage(BridgeMessage message) {

    }

    @Override
    public void removeChild(PluginNode child) {
        children.remove(child);
        // Any removal that leaves the list empty, even of a node that was never added, detaches
        // this slot from its parent. For example, removing two children one by one calls
        // parent.removeChild(this) on the second removal.
        if(parent != null && children.size() == 0){
            parent.removeChild(this);
        }
    }

    @Override
    public PluginNode getParent() {
        return parent;
    }

}

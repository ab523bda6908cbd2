/*
 * An EventListener that can register and unregister other EventListeners.
 */
package com.zhihu.android.app.mercury.core;

public interface PluginRegistry extends EventListener {
    void register(EventListener eventListener);
    void unregister(EventListener eventListener);
}

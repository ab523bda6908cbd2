/*
 * Routes bridge messages to plugins by action name. register asks each plugin for its actions
 * through onEvent and adds the plugin to a set for each action. onMessage offers a message to
 * those plugins until one returns true, and onMessageHandled passes it to all of them. A
 * base/supportAction query is answered here first when the queried action has a registered handler
 * and is not on the event whitelist.
 */
package com.zhihu.android.app.mercury.plugin;

import com.zhihu.android.app.mercury.EventWhitelist;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.app.mercury.core.PluginNode;
import com.zhihu.android.app.mercury.core.PluginRegistry;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginRouter implements PluginRegistry {

    Set<EventListener> plugins = new HashSet<>();
    /**
     * Maps a full action name such as base/refresh to every plugin that declared it, so a plugin
     * declaring several actions appears in several sets.
     */
    Map<String, Set<EventListener>> handlersByAction = new ConcurrentHashMap<>();
    PluginNode host;

    public PluginRouter( PluginNode host) {
        this.host = host;
    }


    private boolean handleSupportAction(BridgeMessage message) {
        boolean isSupport = true;
        JSONObject params = message.getParams();
        // Builds the queried name from params; for example, module base and action refresh give
        // base/refresh, and with both missing the name becomes "/".
        String action = params.optString("module") + "/" + params.optString("action");
        if (hasHandler(action)) {
            try {
                // Whitelisted names such as base/test2 fall through to false, leaving the reply to
                // SupportQueryPlugin, which writes isSupported false when no result has been set
                // yet.
                if (!EventWhitelist.allowedEvents.contains(action)) {
                    JSONObject result = new JSONObject();
                    result.put("isSupported", true);
                    message.setResult(result);
                    return isSupport;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void register(EventListener plugin) {
        plugins.add(plugin);
        ActionSet actionSet = new ActionSet();
        plugin.onEvent(actionSet);
        Set<String> actions = actionSet.getActions();
        for (String action : actions) {
            Set<EventListener> handlers = handlersByAction.get(action);
            if (handlers != null) {
                handlers.add(plugin);
            } else {
                handlers = new HashSet<EventListener>();
                handlers.add(plugin);
                handlersByAction.put(action, handlers);
            }
        }
    }

    @Override
    public void onEvent(ActionSet actionSet) {

    }

    @Override
    public boolean onMessage(BridgeMessage message) {
        // 检查模块组是否支持
        boolean isSupport = ("base/supportAction".equals(message.getFullName())) && handleSupportAction(message);
        // Iterates a HashSet, so when several plugins share an action the order in which they are
        // asked is not fixed.
        if (!isSupport) {
            Set<EventListener> handlers = handlersByAction.get(message.getFullName());
            if (handlers != null) {
                for (EventListener plugin : handlers) {
                    if (plugin.onMessage(message)) {
                        return true;
                    }
                }
            }
        } else {
            return true;
        }

        return false;
    }

    public boolean hasHandler(String action) {
        Set<EventListener> handlers = handlersByAction.get(action);
        // The size check matters because unregister can leave, or even create, empty sets that
        // stay in the map.
        return handlers != null && handlers.size() > 0;

    }

    @Override
    public void onMessageHandled(BridgeMessage message) {
        Set<EventListener> handlers = handlersByAction.get(message.getFullName());
        if (handlers != null) {
            for (EventListener plugin : handlers) {
                plugin.onMessageHandled(message);
            }
        }
    }

    @Override
    public void unregister(EventListener plugin) {
        plugins.remove(plugin);
        ActionSet actionSet = new ActionSet();
        plugin.onEvent(actionSet);
        Set<String> actions = actionSet.getActions();
        for (String action : actions) {
            // The plugin must report the same actions it reported at register time, since onEvent
            // is rerun here to find which sets to remove it from.
            Set<EventListener> handlers = handlersByAction.get(action);
            if (handlers != null) {
                handlers.remove(plugin);
            } else {
                handlers = new HashSet<EventListener>();
                handlers.remove(plugin);
                handlersByAction.put(action, handlers);
            }
        }
    }

    @Override
    public void release() {
        // Releases every registered plugin but does not empty plugins or the action map.
        for (EventListener listener : plugins) {
            listener.release();
        }
    }

}

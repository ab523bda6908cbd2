/*
 * Answers two capability queries from pages. base/supportEvent checks module/event against the
 * shared event whitelist. base/supportAction supplies a false answer only when nothing earlier has
 * set a result on the message, so a true answer already written by
 * PluginRouter.handleSupportAction is kept.
 */
package com.zhihu.android.app.mercury.plugin;

import com.zhihu.android.app.mercury.EventWhitelist;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportQueryPlugin implements EventListener {

    @Override
    public void onEvent(ActionSet actionSet) {
        actionSet.addAction("base/supportAction");
        actionSet.addAction("base/supportEvent");
    }

    @Override
    public boolean onMessage(BridgeMessage message) {
        return false;
    }

    @Override
    public void onMessageHandled(BridgeMessage message) {
        if ("base/supportEvent".equals(message.getFullName())) {
            replyEventSupport(message);
        } else if ("base/supportAction".equals(message.getFullName())) {
            replyActionSupport(message);
        }
    }

    private void replyEventSupport(BridgeMessage message) {
        try {
            String module = message.getParams().optString("module");
            String event = message.getParams().optString("event");
            // For example, module base with event test2 is reported as supported once a BasePlugin
            // has been constructed; missing params make the lookup key "/".
            if (EventWhitelist.allowedEvents.contains(module + "/" + event)) {
                JSONObject result = new JSONObject();
                result.put("isSupported", true);
                message.setResult(result);
            } else {
                JSONObject result = new JSONObject();
                result.put("isSupported", false);
                message.setResult(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Set only when building the JSON result fails.
            message.setErrorName("ERR_BASE_UNKONWN");
            message.setErrorMessage("未知错误");
        }
    }

    private void replyActionSupport(BridgeMessage message) {
        // A non-null result means an earlier step has already answered, so it is left untouched.
        if (message.getResult() == null) {
            try {
                JSONObject result = new JSONObject();
                result.put("isSupported", false);
                message.setResult(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {

    }
}

/*
 * Logs a web page's "base/trackZA" calls to analytics. onEvent registers that action, onMessage
 * leaves every message unclaimed, and onMessageHandled reads the "log" parameter and builds a
 * WebView-type analytics action with it.
 */
package com.zhihu.android.app.mercury.plugin;

import android.text.TextUtils;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.za.proto.StringLogInfo;

public class ZATrackPlugin implements EventListener {
    public ZATrackPlugin() {
    }

    @Override
    public void onEvent(ActionSet set) {
        set.addAction("base/trackZA");
    }

    @Override
    public boolean onMessage(BridgeMessage message) {


        // Returns false for every message; the tracking is done in onMessageHandled.
        return false;
    }

    @Override
    public void onMessageHandled(BridgeMessage message) {
        if ("base/trackZA".equals(message.getFullName())) {
            String log = message.getParams().optString("log");
            if (!TextUtils.isEmpty(log)) {
                Analytics.actionBuilder()
                        .setLogInfo(new StringLogInfo.Builder().app_view_log(log).type(StringLogInfo.Type.WebView).build()).build();
            } else {
                // A missing or empty "log" (optString gives "") sets these error fields on the
                // message, and no analytics action is built.
                message.setErrorName("ERR_INVALID_PARAMETERS");
                message.setErrorMessage("log 不能为空");
            }
        }
    }

    @Override
    public void release() {
    }
}

/*
 * Handles the base actions for paint timing, refresh, close and page readiness, plus two test
 * actions. onEvent lists the action names for registration and onMessageHandled dispatches through
 * an if chain, so adding an action means updating both lists. Handlers act through the message's
 * web view. The test2 flow replies repeatedly on a timer and also sends a request back to the web
 * side.
 */
package com.zhihu.android.app.mercury.plugin;

import com.zhihu.android.app.mercury.EventWhitelist;
import com.zhihu.android.app.mercury.MercuryFactory;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.app.mercury.preload.BridgeMethod;
import com.zhihu.android.app.mercury.preload.PageLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本事件的处理器
 */

public class BasePlugin implements EventListener {

    public BasePlugin() {
        // Every instance adds base/test2 to the shared whitelist. SupportQueryPlugin then reports
        // it as a supported event, and PluginRouter leaves it out of its own supportAction answer.
        EventWhitelist.allowedEvents.add("base/test2");
    }
    @BridgeMethod(action = "base/sendPaintTiming")
    private void handlePaintTiming(final BridgeMessage message) {
        JSONObject params = message.getParams();
        try {
            // getLong throws when firstMeaningfulPaint is missing or not a number. That becomes
            // the ERR_INVALID_PARAMETERS error below, and no timestamp is recorded.
            long firstMeaningfulPaint = params.getLong("firstMeaningfulPaint");
            message.getWebView().getMonitor().firstPaintTimestamp = firstMeaningfulPaint;
        } catch (JSONException e) {
            message.setErrorName("ERR_INVALID_PARAMETERS");
            message.setErrorMessage("firstMeaningfulPaint 不能为空");
            e.printStackTrace();
        }
    }

    @BridgeMethod(action = "base/refresh")
    private void handleRefresh(final BridgeMessage message) {
        message.getWebView().refresh();
    }

    @BridgeMethod(action = "base/close")
    private void handleClose(final BridgeMessage message) {
        message.getWebView().close();
    }

    @BridgeMethod(action = "base/webPageReady")
    private void handleWebPageReady(final BridgeMessage message) {
        message.getWebView().getMonitor().webReadyTimestamp = System.currentTimeMillis();
        // Records the ready time on the monitor before flagging the preload as ready.
        message.getWebView().setPreloadReady(true);

    }

    @BridgeMethod(action = "base/test1")
    private void handleTest1(final BridgeMessage message) {
        PageLog.debug("base/test1 收到了来自前端的回调", message.getResult().toString());
    }
    @BridgeMethod(action = "base/test2")
    private void handleTest2(final BridgeMessage message) {
        // The same message object is reused for every reply: it is marked synchronous with event
        // type next, and each timed task then overwrites its result and sends it back.
        message.setSynchronous(true);
        message.setEventType("next");

        for (int i = 0; i < 10; i++) {
            // Sends ten replies at delays of i * 1000 ms, that is at 0, 1000, ..., 9000 ms. Each
            // carries the current time as a string under test2.
            MercuryFactory.getService().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("test2", System.currentTimeMillis() + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    message.setResult(result);
                    message.getWebView().handleMessage(message);
                }
            }, i * 1000);

        }

        // At 5000 ms, midway through the replies, a separate request for base/test1 is sent to the
        // web side of the same web view.
        MercuryFactory.getService().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("hjahahahah", "调用 web 端的base/tes1啦！");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MercuryFactory.getDispatcher().createRequest(message.getWebView(), "base", "test1", result);

            }
        }, 5000);
    }

    @Override
    public void onEvent(ActionSet actionSet) {
        actionSet.addAction("base/sendPaintTiming");
        actionSet.addAction("base/refresh");
        actionSet.addAction("base/close");
        actionSet.addAction("base/webPageReady");
        actionSet.addAction("base/test1");
        actionSet.addAction("base/test2");

    }

    @Override
    public boolean onMessage(BridgeMessage message) {
        return false;
    }

    @Override
    public void onMessageHandled(BridgeMessage message) {
        // Names here must match those added in onEvent; a name listed only in onEvent is
        // registered but does nothing.
        String actionName = message.getFullName();
        if ("base/sendPaintTiming".equals(actionName)) {
            handlePaintTiming(message);
        } else if ("base/refresh".equals(actionName)) {
            handleRefresh(message);
        } else if ("base/webPageReady".equals(actionName)) {
            handleWebPageReady(message);
        } else if ("base/close".equals(actionName)) {
            handleClose(message);
        } else if ("base/test1".equals(actionName)) {
            handleTest1(message);
        } else if ("base/test2".equals(actionName)) {
            handleTest2(message);
        }
    }

    @Override
    public void release() {

    }
}

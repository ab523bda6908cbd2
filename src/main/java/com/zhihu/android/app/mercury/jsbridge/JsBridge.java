/*
 * Carries bridge messages both ways between a WebViewHost's page and the native dispatcher. Page
 * calls arrive through sendToNative, or through webPageReady, which builds a fixed
 * base/webPageReady call; both are parsed into a BridgeMessage and handed to MercuryFactory's
 * dispatcher. dispatch posts work through MercuryFactory's service. It either answers an earlier
 * page call through window.zhihuWebApp.callback or starts a native call through
 * window.zhihuWebApp.dispatch, and in the second case it records the message in pendingCalls under
 * its callback id. The page's later reply arrives in callback, which takes the entry back out and
 * passes it to the dispatcher's finish.
 */
package com.zhihu.android.app.mercury.jsbridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zhihu.android.app.mercury.MercuryFactory;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.preload.PageLog;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge implements MessageReceiver {
    private WebViewHost webView;
    /**
     * Keyed by callback id. Entries are added only in dispatch's second branch and removed only in
     * callback, so an id the page never answers stays in the map. JavascriptInterface methods run
     * on the WebView's bridge thread, which is why a concurrent map is used.
     */
    private Map<String, BridgeMessage> pendingCalls = new ConcurrentHashMap<>();

    public JsBridge(WebViewHost webView) {
        this.webView = webView;
    }

    @Override
    public void dispatch(final BridgeMessage message) {
        // The script is built and evaluated later by the service, not on the caller's stack.
        MercuryFactory.getService().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // sendToNative parses with needsResponse true, so messages from the page take
                    // this branch, and their reply goes back under the page's callback id.
                    if (message.getNeedsResponse()) {
                        String callbackId = message.getCallbackId();
                        JSONObject outObject = new JSONObject();
                        String jsOnCallbackStr = "";
                        // An empty or null errorName counts as success. Example: id "c1" with
                        // result {"a":1} becomes
                        // window.zhihuWebApp.callback({"id":"c1","type":"success","params":{"a":1}}).
                        if (TextUtils.isEmpty(message.getErrorName())) {
                            outObject.put("id", callbackId);
                            // An event type of "next" sends type "next" instead of "success" under
                            // the same id.
                            if(message.getEventType().equals("next")){
                                outObject.put("type", "next");
                            }else {
                                outObject.put("type", "success");
                            }
                            // org.json removes the key when given null, so a null result leaves
                            // "params" out of the reply.
                            outObject.put("params", message.getResult());
                            jsOnCallbackStr = "window.zhihuWebApp.callback(" + outObject.toString() + ")";
                        } else {
                            // On failure, params nests the error name, the error message and any
                            // result as data; a null errorMessage leaves "message" out.
                            JSONObject errorObject = new JSONObject();
                            errorObject.put("name", message.getErrorName());
                            errorObject.put("message", message.getErrorMessage());
                            errorObject.put("data", message.getResult());
                            outObject.put("id", callbackId);
                            outObject.put("type", "fail");
                            outObject.put("params", errorObject);
                            jsOnCallbackStr = "window.zhihuWebApp.callback(" + outObject.toString() + ")";
                        }
                        PageLog.debug("JsBridge", "JsOperation-sendToWeb：" + outObject.toString());
                        webView.getDelegate().evaluateJs(jsOnCallbackStr, null);
                    } else {
                        JSONObject inObject = new JSONObject();
                        inObject.put("module", message.getModule());
                        inObject.put("action", message.getAction());
                        // The action is sent twice, under both "action" and "event".
                        inObject.put("event", message.getAction());
                        inObject.put("params", message.getParams());
                        String callbackId;
                        // Without a callback id, a random UUID is used so that the page's reply
                        // can still be matched in pendingCalls.
                        if (TextUtils.isEmpty(message.getCallbackId())) {
                            callbackId = UUID.randomUUID().toString();
                        } else {
                            callbackId = message.getCallbackId();
                        }
                        inObject.put("callbackID", callbackId);
                        String jsDispatchStr = "window.zhihuWebApp.dispatch(" + inObject.toString() + ")";
                        //预处理，保存一个Message到缓存
                        pendingCalls.put(callbackId, message);
                        PageLog.debug("JsBridge", "JsOperation-sendToWeb：" + inObject.toString());
                        webView.getDelegate().evaluateJs(jsDispatchStr, null);
                    }

                    // Builder messages without withTimestamp keep zero and skip the call report;
                    // the time report below runs for every message.
                    if (message.getTimestamp() != 0) {
                        webView.getMonitor().reportJsBridgeCall(message);
                    }
                    webView.getMonitor().reportJsBridgeTime(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Expects {"id":...,"type":"success"|"fail","params":{...}} from the page. An id with no
     * pending entry is only logged.
     */
    @JavascriptInterface
    public void callback(String content) {
        PageLog.debug("JsBridge", "JsOperation-callback：" + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject inObject = new JSONObject(content);
                String callbackId = inObject.optString("id");
                // The entry is removed before the type is read, so a reply of any other type, or
                // one missing "type" or success "params" (which throw and are caught below), drops
                // the message without calling finish.
                BridgeMessage pending = pendingCalls.remove(callbackId);
                if (pending != null) {
                    String type = inObject.getString("type");
                    if ("success".equals(type)) {
                        pending.setResult(inObject.getJSONObject("params"));
                        MercuryFactory.getDispatcher().finish(pending);
                    } else if ("fail".equals(type)) {
                        // A failure reply keeps any earlier result, and its name and message are
                        // both set to the fixed string "fail".
                        pending.setErrorName("fail");
                        pending.setErrorMessage("fail");
                        MercuryFactory.getDispatcher().finish(pending);
                    }
                } else {
                    PageLog.error("JsOperation-callback", "h5Event is null!!!!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * parse returns null for empty or malformed text, and that null goes to the dispatcher
     * unchanged. Catching Throwable keeps exceptions from the dispatcher from reaching the page's
     * JavaScript call.
     */
    @JavascriptInterface
    public void sendToNative(String content) {
        try {
            PageLog.debug("JsBridge", "JsOperation-sendToNative：" + content);
            BridgeMessage message = BridgeMessage.parse(content, webView, true);
            MercuryFactory.getDispatcher().dispatch(message);
        } catch (Throwable e) {
            if (null != e) {
                PageLog.error("IJsBridge is bad", content);
                PageLog.error("IJsBridge is bad", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends {"module":"base","action":"webPageReady"} through sendToNative, so the parsed message
     * has an empty callback id and needsResponse set to true.
     */
    @JavascriptInterface
    public void webPageReady() {
        JSONObject json = new JSONObject();
        try {
            json.put("module", "base");
            json.put("action", "webPageReady");
            sendToNative(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

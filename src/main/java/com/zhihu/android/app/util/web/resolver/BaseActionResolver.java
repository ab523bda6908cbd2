/*
 * Base class for resolvers that handle actions sent from a web page and answer them by running
 * JavaScript through the host's callback. resolveAction must run first: it records the current
 * action and callback, and the send methods and the subclass event handlers read them later.
 * sendResult and sendError build a call to the page's callback method with the callback id and a
 * JSON result, then pass it to runScript. The three lifecycle hooks only log here; subclasses that
 * hold subscriptions override them.
 */
package com.zhihu.android.app.util.web.resolver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zhihu.android.app.util.web.WebAction;
import com.zhihu.android.app.util.web.WebActionHost;
import com.zhihu.android.base.util.log.Logger;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActionResolver {

    protected final String tag = "WebActionResolver";

    /**
     * Most recent action passed to resolveAction. Subclasses reply to it from asynchronous events,
     * so a newer action becomes the target of any reply still pending.
     */
    protected WebAction action;
    protected Context context;
    /**
     * Stays null until resolveAction runs, and while it is null runScript drops every script
     * without notice.
     */
    protected WebActionHost.ActionCallback resultCallback;

    public BaseActionResolver(Context context) {
        this.context = context;
    }

    /**
     * Every generated reply reaches the page only through this method.
     */
    private void runScript(String script) {
        // the script can carry session cookies, so its content is not logged
        Logger.log(tag, "callback");
        Log.d(tag, "callback");
        if (resultCallback != null) {
            resultCallback.executeScript(script);
        }
    }

    public void onWebViewResume() {
        Log.d(tag, "onWebViewResume()");
    }

    public void onWebViewPause() {
        Log.d(tag, "onWebViewPause()");
    }

    public void onWebViewDestroy() {
        Log.d(tag, "onWebViewDestroy()");
    }

    /**
     * Reports a failure as type fail. Its params hold errorCode and the text of the string
     * resource errorRes, plus an extraError object built from the map's errorCode and message
     * entries when a map is given. If any put throws, nothing is sent, not even the complete call.
     */
    protected void sendError(WebAction action, int errorCode, int errorRes, Map<String, String> extraError, boolean needComplete) {
        StringBuilder callbackScript = new StringBuilder("javascript:");

        String method = action.getCallbackMethod();

        String callbackId = action.getCallbackId();

        try {
            JSONObject result = new JSONObject();
            result.put("type", "fail");

            JSONObject params = new JSONObject();
            params.put("errorCode", errorCode);
            params.put("message", context.getString(errorRes));

            if (extraError != null) {
                JSONObject extraErrorJson = new JSONObject();
                extraErrorJson.put("errorCode", extraError.get("errorCode"));
                extraErrorJson.put("message", extraError.get("message"));
                params.put("extraError", extraErrorJson);
            }

            result.put("params", params);

            // For callback method cb and id 7 this builds
            // javascript:cb(7,'{"type":"fail","params":{...}}'). The JSON is embedded as a
            // single-quoted string argument after the id.
            callbackScript.append(method).append("(").append(callbackId).append(",'").append(result.toString()).append("')");

            runScript(callbackScript.toString());

            // The complete call repeats the same params under type complete; passing false stops
            // it from recursing again.
            if (needComplete) {
                sendResult(action, "complete", params, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses call this first so that action and resultCallback point at the current request
     * before any reply is sent. The raw action is URL-decoded only for the two log lines.
     */
    public void resolveAction(WebAction action, WebActionHost.ActionCallback resultCallback) {
        Logger.log(tag, "resolveAction, action = " + URLDecoder.decode(action.getRawAction()));
        Log.v(tag, "resolveAction, action = " + URLDecoder.decode(action.getRawAction()));
        this.action = action;
        this.resultCallback = resultCallback;
    }



    /**
     * Builds the reply from type and params. Either may be absent, and the JSON gets only the keys
     * that are present. When both are missing the script is the bare javascript: prefix, and it is
     * still passed to runScript.
     */
    protected void sendResult(WebAction action, String type, JSONObject params, boolean needComplete) {
        StringBuilder callbackScript = new StringBuilder("javascript:");

        String method = action.getCallbackMethod();

        String callbackId = action.getCallbackId();

        JSONObject result = null;

        if (!TextUtils.isEmpty(type)) {
            result = new JSONObject();
            try {
                result.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (params != null) {
            if (result == null) {
                result = new JSONObject();
            }
            try {
                result.put("params", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (result != null) {
            callbackScript.append(method).append("(").append(callbackId).append(",'").append(result.toString()).append("')");
        }

        runScript(callbackScript.toString());

        // With needComplete a second call follows with type complete and the same params. For
        // example, sendResult(a, "success", p, true) runs cb(id,'{"type":"success","params":p}')
        // and then cb(id,'{"type":"complete","params":p}').
        if (needComplete) {
            sendResult(action, "complete", params, false);
        }
    }


}

/*
 * Holds one call crossing the JavaScript bridge, together with its reply. parse turns JSON text
 * from the page into a message through BridgeMessageBuilder and stamps it with the current time.
 * Later code records the outcome with setResult, setErrorName, setErrorMessage and setEventType,
 * and JsBridge reads these back to build the script it sends to the page. Fields are
 * package-private, so code in this package can read and write them directly as well as through the
 * accessors.
 */
package com.zhihu.android.app.mercury.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {
    String fullName;
    String module;
    String action;
    String callbackId;
    long timestamp;
    /**
     * The builder starts this at an empty string; JsBridge compares it with "next" to choose the
     * reply type.
     */
    String eventType;
    /**
     * The constructor overwrites this from the builder, which also defaults to true.
     */
    boolean needsResponse = true;
    JSONObject params;
    boolean synchronous;
    WebViewHost webView;
    JSONObject result;
    /**
     * Empty or null means success, because JsBridge tests it with TextUtils.isEmpty; messages from
     * the builder start with an empty string here.
     */
    String errorName;
    String errorMessage;

    /**
     * Copies each field from the builder except synchronous; the builder's verbose has no field
     * here and is dropped.
     */
    BridgeMessage(BridgeMessageBuilder builder) {
        fullName = builder.fullName;
        module = builder.module;
        action = builder.action;
        callbackId = builder.callbackId;
        timestamp = builder.timestamp;
        eventType = builder.eventType;
        needsResponse = builder.needsResponse;
        params = builder.params;
        webView = builder.webView;
        result = builder.result;
        errorName = builder.errorName;
        errorMessage = builder.errorMessage;
    }

    /**
     * Fields are public and start at empty strings, zero, true or null. result, errorName and
     * errorMessage have no with-method, so they are set by writing the field directly, or after
     * build through the message's setters.
     */
    public static class BridgeMessageBuilder {
        public String fullName = "";
        public String module = "";
        public String action = "";
        public String callbackId = "";
        /**
         * Zero stays for messages built without withTimestamp, and JsBridge skips the call report
         * for them.
         */
        public long timestamp = 0;
        public String eventType = "";
        public boolean needsResponse = true;
        public JSONObject params;
        public boolean verbose = false;
        public WebViewHost webView;
        public JSONObject result;
        public String errorName = "";
        public String errorMessage;

        public BridgeMessageBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public BridgeMessage build() {
            return new BridgeMessage(this);
        }

        public BridgeMessageBuilder withFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public BridgeMessageBuilder withModule(String module) {
            this.module = module;
            return this;
        }

        public BridgeMessageBuilder withParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public BridgeMessageBuilder withAction(String action) {
            this.action = action;
            return this;
        }

        public BridgeMessageBuilder withCallbackId(String callbackId) {
            this.callbackId = callbackId;
            return this;
        }

        public BridgeMessageBuilder withNeedsResponse(boolean needsResponse) {
            this.needsResponse = needsResponse;
            return this;
        }

        public BridgeMessageBuilder withWebView(WebViewHost webView) {
            this.webView = webView;
            return this;
        }

        public BridgeMessageBuilder withVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }
    }

    /**
     * Returns null when content is null or empty, or when it does not parse as a JSON object; the
     * JSONException is printed and swallowed. Missing keys do not fail, because optString gives an
     * empty string.
     */
    public static BridgeMessage parse(String content, WebViewHost webView, boolean needsResponse) {
        BridgeMessage result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                String module = json.optString("module");
                String action = json.optString("action");
                // For {"module":"base","action":"webPageReady"} this is "base/webPageReady"; with
                // both keys missing it is just "/".
                String fullName = module + "/" + action;
                // The page sends the key as callbackID, with a capital ID; when the key is missing
                // the id is an empty string.
                String callbackId = json.optString("callbackID");
                // Null when params is missing or is not a JSON object.
                JSONObject params = json.optJSONObject("params");
                // result, errorName and errorMessage keep the builder defaults, which are null,
                // empty and null.
                result = new BridgeMessageBuilder()
                        .withModule(module)
                        .withAction(action)
                        .withFullName(fullName)
                        .withCallbackId(callbackId)
                        .withParams(params)
                        .withWebView(webView)
                        .withNeedsResponse(needsResponse)
                        .withTimestamp(System.currentTimeMillis())
                        .build();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }


    public void setResult(JSONObject result) {
        this.result = result;
    }

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public WebViewHost getWebView() {
        return webView;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getModule() {
        return module;
    }

    public String getAction() {
        return action;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventType() {
        return eventType;
    }

    public boolean getNeedsResponse() {
        return needsResponse;
    }

    public JSONObject getParams() {
        return params;
    }

    /**
     * Returns the same field as getWebView.
     */
    public WebViewHost getWebViewHost() {
        return webView;
    }

    public JSONObject getResult() {
        return result;
    }

    public String getErrorName() {
        return errorName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

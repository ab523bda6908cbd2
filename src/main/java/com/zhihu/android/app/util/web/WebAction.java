/*
 * Turns a loaded url into an action value. parse keeps only links of the webaction scheme whose
 * host is a known name, and fromName builds an action without a page request. The name, query
 * values and raw url are fixed at construction, and WebActionHost hands the value to a resolver
 * chosen by its name.
 */
package com.zhihu.android.app.util.web;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * An old-style action a page asks for by loading a link
 * {@code webaction://<name>?callback=<function>&callback_id=<id>&params=<json>}; the answer goes back
 * as {@code javascript:<function>(<id>,'{type,params}')}.
 */
public class WebAction {

    public static final String SCHEME = "webaction";

    /**
     * Known action names: parse throws for any name outside this set and fromName returns null for
     * it, and the switch in WebActionHost maps each of these names to a resolver.
     */
    private static final Set<String> NAMES = new HashSet<>(Arrays.asList(
            "check-js-api", "alert-before-unload",
            "share-to-wechat-session", "share-to-wechat-timeline", "share-to-zhihu-message",
            "show-share-action-sheet", "on-share-wechat-session", "on-share-wechat-timeline", "on-share-default",
            "pay", "wechat-pay", "wechat-auth", "bind-phone-number"));

    private final String name;
    private final String params;
    private final String callbackMethod;
    private final String callbackId;
    private final String rawAction;

    private WebAction(String name, String params, String callbackMethod, String callbackId, String rawAction) {
        this.name = name;
        this.params = params;
        this.callbackMethod = callbackMethod;
        this.callbackId = callbackId;
        this.rawAction = rawAction;
    }

    /**
     * @return the action the link asks for, or null if the link is no action
     * @throws UnsupportedOperationException for an action link of an unknown name
     */
    public static WebAction parse(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (!SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String name = uri.getHost();
        if (name == null || !NAMES.contains(name)) {
            throw new UnsupportedOperationException("unknown web action: " + name);
        }
        return new WebAction(name, uri.getQueryParameter("params"), uri.getQueryParameter("callback"),
                uri.getQueryParameter("callback_id"), url);
    }

    /** @return the action of that name, or null if no such action is supported */
    public static WebAction fromName(String name) {
        return NAMES.contains(name) ? new WebAction(name, null, null, null, SCHEME + "://" + name) : null;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public String getCallbackMethod() {
        return callbackMethod;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getRawAction() {
        return rawAction;
    }

    /** Actions that need the microphone and storage before they run. */
    public static final class Permissions {

        /**
         * Empty, so isRequired returns false for every action, null included.
         */
        private static final Set<String> REQUIRED = Collections.emptySet();

        public static boolean isRequired(WebAction action) {
            return action != null && REQUIRED.contains(action.getName());
        }
    }
}

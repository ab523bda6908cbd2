/*
 * Routes a page's old-style actions to resolvers and keeps one resolver per class in a map until
 * onDestroy. handle maps the action name to a resolver class, creates or reuses the instance, and
 * passes it the ActionCallback that is set at that moment. getBackAlert and getShareInfo read
 * state only from resolvers that already exist. reset drops the back alert and the share
 * callbacks, and the lifecycle calls reach every cached resolver.
 */
package com.zhihu.android.app.util.web;

import android.content.Context;

import com.zhihu.android.app.util.web.resolver.BaseActionResolver;
import com.zhihu.android.app.util.web.resolver.JsApiCheckResolver;
import com.zhihu.android.app.util.web.resolver.PaymentResolver;
import com.zhihu.android.app.util.web.resolver.PhoneBindResolver;
import com.zhihu.android.app.util.web.resolver.ShareResolver;
import com.zhihu.android.app.util.web.resolver.UtilsActionsResolver;
import com.zhihu.android.app.util.web.resolver.WechatAuthResolver;

import java.util.HashMap;
import java.util.Map;

/** Hands a page's old-style actions to their resolvers; the resolvers answer through the ActionCallback. */
public class WebActionHost {

    public interface ActionCallback {
        void executeScript(String script);
    }

    public interface PageCallback {
    }

    /**
     * One instance per resolver class, so several names, such as pay and wechat-pay, share the
     * same resolver and its state.
     */
    private final Map<Class<? extends BaseActionResolver>, BaseActionResolver> resolvers = new HashMap<>();
    private ActionCallback actionCallback;
    private PageCallback pageCallback;

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    /**
     * The action must not be null. The callback passed is the one set when handle is called, so
     * setActionCallback has to come first for answers to reach the page.
     */
    public void handle(Context context, WebAction action) {
        BaseActionResolver resolver = resolverFor(context, action.getName());
        if (resolver != null) {
            resolver.resolveAction(action, actionCallback);
        }
    }

    private BaseActionResolver resolverFor(Context context, String name) {
        Class<? extends BaseActionResolver> type;
        // The names here mirror the set in WebAction; any name not listed gives no resolver, and
        // handle then does nothing.
        switch (name) {
            case "check-js-api":
                type = JsApiCheckResolver.class;
                break;
            case "alert-before-unload":
                type = UtilsActionsResolver.class;
                break;
            case "pay":
            case "wechat-pay":
                type = PaymentResolver.class;
                break;
            case "wechat-auth":
                type = WechatAuthResolver.class;
                break;
            case "bind-phone-number":
                type = PhoneBindResolver.class;
                break;
            case "share-to-wechat-session":
            case "share-to-wechat-timeline":
            case "share-to-zhihu-message":
            case "show-share-action-sheet":
            case "on-share-wechat-session":
            case "on-share-wechat-timeline":
            case "on-share-default":
                type = ShareResolver.class;
                break;
            default:
                type = null;
        }
        if (type == null) {
            return null;
        }
        BaseActionResolver resolver = resolvers.get(type);
        if (resolver == null) {
            try {
                // Each resolver class needs a public constructor that takes a Context; only the
                // context of the first call for that class reaches the constructor, and later
                // calls reuse the cached instance.
                resolver = type.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                // A missing or failing constructor surfaces as an unchecked IllegalStateException,
                // not as a silent no-op.
                throw new IllegalStateException(e);
            }
            resolvers.put(type, resolver);
        }
        return resolver;
    }

    public UtilsActionsResolver.BackAlertModel getBackAlert() {
        UtilsActionsResolver resolver = (UtilsActionsResolver) resolvers.get(UtilsActionsResolver.class);
        // Null until an alert-before-unload action has created the resolver, and null again after
        // reset removes it.
        return resolver == null ? null : resolver.getBackAlertModel();
    }

    /** The page went elsewhere: what it set up for the old page no longer holds. */
    /** What the page gave to share through its share actions, or null. */
    public WebShareInfo getShareInfo() {
        ShareResolver resolver = (ShareResolver) resolvers.get(ShareResolver.class);
        return resolver == null ? null : resolver.getShareInfo();
    }

    public void reset() {
        // Removing the resolver forgets the back alert; the share resolver stays cached but loses
        // its callbacks.
        resolvers.remove(UtilsActionsResolver.class);
        ShareResolver share = (ShareResolver) resolvers.get(ShareResolver.class);
        if (share != null) {
            share.clearCallbacks();
        }
    }

    public void onResume() {
        for (BaseActionResolver resolver : resolvers.values()) {
            resolver.onWebViewResume();
        }
    }

    public void onPause() {
        for (BaseActionResolver resolver : resolvers.values()) {
            resolver.onWebViewPause();
        }
    }

    public void onDestroy() {
        for (BaseActionResolver resolver : resolvers.values()) {
            resolver.onWebViewDestroy();
        }
        // After the map is cleared, the next handle call builds fresh resolvers.
        resolvers.clear();
    }
}

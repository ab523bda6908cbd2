/*
 * Turns URLs and URIs into screens: openRequest tries external handling, the route table, URL
 * fallbacks and finally a settable fallback handler, stopping at the first success. For a resolved
 * Fragment target, or any transparent request, openRequestForFragment builds a ZHIntent from the
 * route extras and request flags. The request callback and the shared interceptors may then adjust
 * or replace it. dispatchZHIntent shows it inside the current BaseFragmentActivity or wraps it for
 * a host activity found in ActivityRouteRegistry. Activity targets start directly, and unresolved
 * URIs go to CrossAppRouter. State is static and shared: the RouterWhitelist interceptors and the
 * fallback handler.
 */
package com.zhihu.android.app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zhihu.android.app.router.annotation.RouteTags;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.router.interceptor.RouteInterceptor;
import com.zhihu.android.app.router.util.ActivityResolver;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.route.RouteRequest;
import com.zhihu.route.Router;

public class ZhihuRouter {
    /**
     * Read only by tryFallbackHandler, the last step of openRequest; while it is null that step
     * reports false.
     */
    private static RouteInterceptor fallbackHandler;

    static {
        // Runs once on class initialization, before any static method here can read
        // RouterWhitelist.interceptors or its schemes.
        RouterWhitelist.register();
    }

    // The first interceptor that hands back a different, non-null intent wins.
    private static ZHIntent runInterceptors(ZHIntent zhIntent, Context context, RouterRequest routerRequest) {
        ZHIntent intent = zhIntent;
        for (RouteInterceptor interceptor : RouterWhitelist.interceptors) {
            ZHIntent updated = interceptor.intercept(context, intent, routerRequest);
            // Compared by reference: an interceptor that returns its input, or null, lets the loop
            // go on to the next one with the same intent.
            if (updated != intent && updated != null) {
                return updated;
            }
        }
        return intent;
    }

    /**
     * Builds an intent for a URL without opening it. It returns null for a URI with no host or
     * scheme, an opaque URI, one the route table cannot resolve, or one whose target is neither a
     * Fragment nor an Activity subclass. It applies no request flags, callback or interceptors.
     */
    public static ZHIntent createIntent(String url) {
        RouterRequest request = requestForUrl(url).build();
        Uri uri = request.getUri();
        if (uri == null || uri.getHost() == null || uri.getScheme() == null || uri.isOpaque()) {
            return null;
        }
        RouteRequest routerRequest = Router.getInstance().resolve(uri);
        if (routerRequest == null || (!ActivityResolver.isSubclassOf(routerRequest.targetClass, Fragment.class) && !ActivityResolver.isSubclassOf(routerRequest.targetClass, Activity.class))) {
            return null;
        }
        ZHIntent zhIntent = ZHIntent.createWithRouter(routerRequest.targetClass, routerRequest.extras, buildTag(routerRequest.targetClass));
        // Only @RouteTags targets get their tag replaced by the RouteTemplates URL; other targets
        // keep the tag from buildTag.
        if (routerRequest.targetClass.isAnnotationPresent(RouteTags.class)) {
            String newUrl = RouteTemplates.resolveRoute(routerRequest);
            if (newUrl != null) {
                zhIntent.setTag(newUrl);
            }
        }
        return zhIntent;
    }

    private static Class<? extends Activity> getDefaultActivity() {
        // The registry default wins, and HostActivity is used only when the registry has none.
        Class<? extends Activity> defaultActivity = ActivityRouteRegistry.getDefaultActivity();
        return defaultActivity != null ? defaultActivity : HostActivity.class;
    }

    public static Class<? extends Activity> resolveActivity(Class<?> fragmentClass) {
        return ActivityRouteRegistry.getActivity(fragmentClass.isAnnotationPresent(RouteTarget.class) ? fragmentClass.getAnnotation(RouteTarget.class).target() : Router.activityNameOf(fragmentClass));
    }

    /**
     * Prefers the fragment, so its onActivityResult gets the result. With no fragment it uses the
     * Activity behind the context. When none is found, it makes a plain start with
     * FLAG_ACTIVITY_NEW_TASK, which Android requires outside an Activity, and requestCode is
     * ignored.
     */
    private static void startForResult(Context context, Intent intent, int requestCode, Fragment fromFragment) {
        if (fromFragment != null) {
            fromFragment.startActivityForResult(intent, requestCode);
            return;
        }
        Activity activity = ActivityResolver.getActivity(context);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts an Activity target directly, with the route extras and the original URI as intent
     * data.
     */
    private static void startUri(Context context, Uri uri, Bundle bundle, Class<?> targetActivity, Fragment fromFragment, int requestCode) {
        Intent intent = new Intent(context, targetActivity);
        intent.putExtras(bundle);
        intent.setData(uri);
        startForResult(context, intent, requestCode, fromFragment);
    }

    /**
     * Inside a BaseFragmentActivity the intent is shown as a fragment of that activity, and hasTag
     * is forwarded only there. Otherwise it is wrapped in a platform Intent for the target's
     * mapped host activity, or the default one.
     */
    private static void dispatchZHIntent(Context context, Uri uri, ZHIntent zhIntent, Fragment fromFragment, int requestCode, boolean hasTag) {
        Activity activity = ActivityResolver.getActivity(context);
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).startIntentForFragmentView(zhIntent, fromFragment, requestCode, null, hasTag);
            return;
        }
        Class<? extends Activity> result = resolveActivity(zhIntent.getTargetClass());
        if (result == null) {
            result = getDefaultActivity();
        }
        Intent intent = new Intent(context, result);
        intent.setAction("com.zhihu.intent.action.ZHINTENT");
        // Same extra key as open uses, so both paths hand the host activity the intent the same
        // way.
        intent.putExtra("intent_extra_zhintent", zhIntent);
        intent.setData(uri);
        startForResult(context, intent, requestCode, fromFragment);
    }

    /**
     * Opens an already built ZHIntent, with no route resolution and no interceptors. A null intent
     * or null target class is sent to CrashReporter and nothing starts.
     */
    public static void open(Context context, ZHIntent zhIntent) {
        if (zhIntent == null) {
            CrashReporter.reportException(new NullPointerException("zhIntent is null!"));
            return;
        }
        Class<Fragment> targetClass = zhIntent.getTargetClass();
        if (targetClass == null) {
            CrashReporter.reportException(new IllegalArgumentException("intent.getTargetClass is null\n" + "argument here : \n" + (zhIntent.getArguments() == null ? "null" : zhIntent.getArguments().toString())));
        } else if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).startIntent(zhIntent);
        } else {
            Class<? extends Activity> result = resolveActivity(targetClass);
            if (result == null) {
                result = ActivityRouteRegistry.getDefaultActivity();
            }
            Intent intent = new Intent(context, result).putExtra("intent_extra_zhintent", zhIntent);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Adds to the shared collection that runInterceptors walks for every fragment or transparent
     * route opened through openRequestForFragment.
     */
    public static void addInterceptor(RouteInterceptor interceptor) {
        RouterWhitelist.interceptors.add(interceptor);
    }

    public static boolean openUri(Context context, Uri uri) {
        return requestFor(uri).open(context);
    }

    /**
     * keepOpen changes tryFallback: an unresolved URL off the isZhihuHost hosts is reopened
     * through the open_url route instead of failing.
     */
    public static boolean openUriWith(Context context, Uri uri, boolean keepOpen) {
        return requestFor(uri).setKeepOpen(keepOpen).open(context);
    }

    public static boolean openRequest(Context context, RouterRequest routerRequest) {
        // Order matters: external handling is tried first, then the route table, then fallback,
        // then the fallback handler. A null request or URI yields false.
        return (routerRequest == null || routerRequest.getUri() == null || (!tryOpenExternal(context, routerRequest) && !openRequestDefault(context, routerRequest) && !tryFallback(context, routerRequest) && !tryFallbackHandler(context, routerRequest))) ? false : true;
    }

    /**
     * Returns true when a fragment or activity route was started, or when CrossAppRouter reports
     * success. A resolved target that is neither a Fragment nor an Activity, on a request that is
     * not transparent, gives false.
     */
    public static boolean openRequestForFragment(final Context context, final RouterRequest request, final Fragment fromFragment, final int requestCode) {
        final Uri uri = request.getUri();
        boolean flag = false;
        // An empty host or scheme is rejected here as well as a null one, while createIntent and
        // canOpenUri test only for null.
        if (uri == null || TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(uri.getScheme()) || uri.isOpaque()) {
            return false;
        }
        RouteRequest routerRequest = Router.getInstance().resolve(uri);
        if (routerRequest == null) {
            // With no local route, CrossAppRouter gets the caller's fragment and request code, and
            // its answer becomes the result.
            flag = CrossAppRouter.routeViaProvider(context, request, fromFragment, requestCode);
        } else if (ActivityResolver.isSubclassOf(routerRequest.targetClass, Fragment.class) || request.getTransparent()) {
            if (routerRequest.extras != null) {
                // Request extras overwrite route extras that have the same key; when the route has
                // no extras bundle, the request extras are not carried.
                routerRequest.extras.putAll(request.getExtras());
            }
            flag = true;
            ZHIntent zhIntent = new ZHIntent(routerRequest.targetClass, routerRequest.extras, buildTag(routerRequest.targetClass));
            // Overlay is on if the request or the intent's own default asks for it; the other
            // flags come only from the request.
            zhIntent.setOverlay(request.getOverlay() || zhIntent.isOverlay());
            zhIntent.setPopSelf(request.getPopSelf());
            zhIntent.setHideKeyboard(request.getHideKeyboard());
            zhIntent.setPriorityTab(request.getPriority());
            // recordTag decides whether RouteTemplates may replace the tag and is also passed to
            // dispatchZHIntent as hasTag.
            final boolean recordTag = request.getRecordZa() || routerRequest.targetClass.isAnnotationPresent(RouteTags.class);
            if (recordTag) {
                String newUrl = RouteTemplates.resolveRoute(routerRequest);
                if (newUrl != null) {
                    zhIntent.setTag(newUrl);
                }
            }
            // The callback runs before the interceptors and gets the local intent, never a
            // replacement an interceptor returns.
            if (request.getCallback() != null) {
                request.getCallback().accept(zhIntent);
            }
            ZHIntent updated = runInterceptors(zhIntent, context, request);
            // An intercepted intent is not started for a result from the calling fragment.
            final Fragment to = zhIntent == updated ? fromFragment : null;
            zhIntent = updated;
            // Set after interception so that a replacement intent also carries the transparent
            // flag.
            zhIntent.setKeepActivity(request.getTransparent());
            dispatchZHIntent(context, uri, zhIntent, to, requestCode, recordTag);
        } else if (ActivityResolver.isSubclassOf(routerRequest.targetClass, Activity.class)) {
            flag = true;
            // Activity targets skip the ZHIntent setup, callback and interceptors, and get only
            // the route extras, not the request extras.
            startUri(context, request.getUri(), routerRequest.extras, routerRequest.targetClass, fromFragment, requestCode);
        }
        return flag;
    }

    public static boolean openUrl(Context context, String url) {
        return requestForUrl(url).open(context);
    }

    public static boolean openUrlWith(Context context, String url, boolean keepOpen) {
        return requestForUrl(url).setKeepOpen(keepOpen).open(context);
    }

    /**
     * Checks only that the URI is well formed and resolvable. It tries no external handling,
     * fallbacks or CrossAppRouter, so openRequest may still succeed when this is false.
     */
    public static boolean canOpenUri(Uri uri) {
        RouterRequest request = requestFor(uri).build();
        Uri requestUri = request.getUri();
        if (requestUri == null || requestUri.getHost() == null || requestUri.getScheme() == null || requestUri.isOpaque() || Router.getInstance().resolve(requestUri) == null) {
            return false;
        }
        return true;
    }

    public static RouterRequest.RouterRequestBuilder requestFor(Uri uri) {
        return RouterRequest.newBuilder(uri);
    }

    /**
     * Joins the class name and the millisecond clock with no separator. For class a.B at clock
     * 12345 the tag is a.B12345, and two builds in the same millisecond get equal tags.
     */
    private static String buildTag(Class<?> targetClass) {
        return targetClass.getName() + System.currentTimeMillis();
    }

    public static boolean openRequestDefault(Context context, RouterRequest request) {
        // A requestCode of -1 makes startActivityForResult act as a plain start, since Android
        // returns results only for codes of 0 or more.
        return openRequestForFragment(context, request, null, -1);
    }

    public static boolean canOpenUrl(String url) {
        // Null or empty text is rejected before parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return canOpenUri(Uri.parse(url));
    }

    public static RouterRequest.RouterRequestBuilder requestForUrl(String url) {
        return RouterRequest.newBuilderFromUrl(url);
    }

    /**
     * Only hierarchical URIs with a whitelisted scheme and zh_external exactly "true" go to
     * PageRouter. The test is case-sensitive, so ?zh_external=true qualifies but TRUE or 1 does
     * not.
     */
    private static boolean tryOpenExternal(Context context, RouterRequest request) {
        Uri uri = request.getUri();
        if (!uri.isHierarchical() || !RouterWhitelist.contains(RouterWhitelist.SCHEMES, uri.getScheme()) || !"true".equals(uri.getQueryParameter("zh_external"))) {
            return false;
        }
        PageRouter.openUrl(context, uri.toString());
        return true;
    }

    /**
     * An app-scheme URI is retried with its fallback_url and keepOpen set, and fails if it has
     * none. A URI that is neither keepOpen nor on a site host fails. Any other URI is reopened
     * through the open_url route with the original URL as its url parameter, keeping the
     * transparent flag.
     */
    private static boolean tryFallback(Context context, RouterRequest request) {
        Uri uri = request.getUri();
        if (uri.isHierarchical() && "zhihu".equals(uri.getScheme())) {
            String fallbackUrl = uri.getQueryParameter("fallback_url");
            if (fallbackUrl == null) {
                return false;
            }
            return request.toBuilder().setKeepOpen(true).setUrl(fallbackUrl).open(context);
        } else if (!request.getKeepOpen() && !ZhihuUrls.isZhihuHost(uri)) {
            return false;
        } else {
            if (!request.getKeepOpen()) {
                // Reached only after the route table found no match, so a site URL opened without
                // keepOpen is reported here but still opens through open_url.
                CrashReporter.reportException(new IllegalStateException("unexpected url : " + uri.toString()));
            }
            return request.toBuilder().setUrl("zhihu://open_url").appendQuery("url", uri.toString()).setTransparent(request.getTransparent()).open(context);
        }
    }

    /**
     * The handler sees a request that nothing else could open, with no intent; a non-null intent
     * it returns is opened instead.
     */
    public static void setFallbackHandler(RouteInterceptor handler) {
        fallbackHandler = handler;
    }

    private static boolean tryFallbackHandler(Context context, RouterRequest request) {
        ZHIntent intent = fallbackHandler == null ? null : fallbackHandler.intercept(context, null, request);
        if (intent == null) {
            return false;
        }
        // The handler's intent goes through open, so the interceptors never see it.
        open(context, intent);
        return true;
    }

    /**
     * openRequestForFragment calls it with the configured intent before the interceptors; it is
     * not called for Activity targets or by createIntent.
     */
    public interface IntentCallback {
        void accept(ZHIntent intent);
    }
}

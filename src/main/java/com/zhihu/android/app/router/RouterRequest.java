/*
 * A navigation request made of a parsed URI, display flags and an extras Bundle, created only
 * through RouterRequestBuilder. A builder can start empty, from a Uri, from a URL string, or as a
 * copy of an existing request. Most flag setters record the flag and also mirror it into extras
 * under a fixed key. build() assembles the request and then passes it through resolveLegacyUri,
 * which may rewrite certain web URLs into app routes. open and openForResult build the request and
 * hand it on for opening.
 */
package com.zhihu.android.app.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public final class RouterRequest {
    /**
     * url is the string form of uri taken at construction. equals, hashCode and toString use only
     * url, so two requests with the same URL but different flags compare equal.
     */
    private Uri uri;
    private String url;
    private Bundle extras;
    private boolean transparent;
    private boolean popSelf;
    private boolean overlay;
    private boolean recordZa;
    private boolean hideKeyboard;
    private boolean keepOpen;
    /**
     * -1 is the value when no priority was set.
     */
    private int priority = -1;
    private ZhihuRouter.IntentCallback callback;

    private RouterRequest(Uri uri) {
        this.uri = uri;
        this.url = uri.toString();
    }

    public static RouterRequestBuilder newBuilder(Uri uri) {
        return new RouterRequestBuilder(uri);
    }

    /**
     * Flags are copied back through their setters. As a result, setPriority always rewrites
     * extra_priority_tab, even when it is -1, and the boolean setters rewrite their extras keys.
     * The source's extras are merged into the new builder's own Bundle with putAll, so the Bundle
     * object itself is not shared.
     */
    public static RouterRequestBuilder copyBuilder(RouterRequest request) {
        return RouterRequest.newBuilder(request.getUri())
                .setExtras(request.extras).setPopSelf(request.popSelf)
                .setOverlay(request.overlay)
                .setRecordZa(request.recordZa)
                .setHideKeyboard(request.hideKeyboard)
                .setKeepOpen(request.keepOpen)
                .setTransparent(request.transparent)
                .setPriority(request.priority)
                .setCallback(request.callback);
    }

    public static RouterRequestBuilder newBuilderFromUrl(String url) {
        // An empty or null URL gives a builder with an empty Uri.Builder instead of parsing.
        return TextUtils.isEmpty(url) ? new RouterRequestBuilder() : new RouterRequestBuilder(Uri.parse(url));
    }

    public static RouterRequestBuilder emptyBuilder() {
        return new RouterRequestBuilder();
    }

    /**
     * 为了兼容历史的专用URL, 特殊处理
     */
    private static RouterRequest resolveLegacyUri(RouterRequest request) {
        // Three rewrites, tried in order and only for hierarchical URIs. An http or https URL with
        // forceWebView=1 becomes the open_url route, carrying the full original URL in url. One
        // with zh_forcehybrid=1 becomes the hybrid route, carrying it in zh_url. A single-segment
        // openinapp_instruction path on a listed host is replaced by its app-argument link, when
        // that link is non-empty.
        Uri uri = request.getUri();
        if (uri.isHierarchical() &&
                RouterWhitelist.contains(RouterWhitelist.SCHEMES, uri.getScheme()) &&
                "1".equals(uri.getQueryParameter("forceWebView"))) {
            // toBuilder keeps the flags and extras while setUrl swaps the URI. Because build()
            // calls this method again, the rewritten request is checked once more. The open_url
            // and hybrid routes do not use an http scheme, so that second pass returns them
            // unchanged.
            return request.toBuilder()
                    .setUrl("zhihu://open_url")
                    .appendQuery("url", uri.toString())
                    .build();
        } else if (uri.isHierarchical() &&
                RouterWhitelist.contains(RouterWhitelist.SCHEMES, uri.getScheme()) &&
                "1".equals(uri.getQueryParameter("zh_forcehybrid"))) {
            return request.toBuilder()
                    .setUrl("zhihu://hybrid")
                    .appendQuery("zh_url", uri.toString())
                    .build();
        } else if (uri.isHierarchical() &&
                RouterWhitelist.contains(RouterWhitelist.HOSTS, uri.getHost()) &&
                uri.getPathSegments().size() == 1 &&
                "openinapp_instruction".equals(uri.getLastPathSegment())) {
            String link = uri.getQueryParameter("app-argument");
            if (!TextUtils.isEmpty(link)) {
                return request.toBuilder().setUrl(link).build();
            }
        }
        return request;
    }

    public Uri getUri() {
        return uri;
    }

    public RouterRequestBuilder toBuilder() {
        return copyBuilder(this);
    }

    @Override
    protected Object clone() {
        return RouterRequest.copyBuilder(this).build();
    }

    public String getUrl() {
        return url;
    }

    public ZhihuRouter.IntentCallback getCallback() {
        return callback;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof RouterRequest) && ((RouterRequest) obj).url.equals(url);
    }

    public Bundle getExtras() {
        return extras;
    }

    public boolean getTransparent() {
        return transparent;
    }

    public boolean getPopSelf() {
        return popSelf;
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    public boolean getOverlay() {
        return overlay;
    }

    public boolean getRecordZa() {
        return recordZa;
    }

    public boolean getHideKeyboard() {
        return hideKeyboard;
    }

    public boolean getKeepOpen() {
        return keepOpen;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return url;
    }

    public static final class RouterRequestBuilder {
        /**
         * setUri replaces this whole builder, so scheme, authority and query calls act on
         * whichever URI was set last, and queries appended before a later setUri are lost.
         */
        Uri.Builder uriBuilder;
        /**
         * The built request receives this same Bundle, so further puts on the builder also show up
         * in a request that was already built.
         */
        private final Bundle extras = new Bundle();
        private boolean popSelf;
        private boolean overlay;
        private boolean recordZa;
        private boolean hideKeyboard;
        private boolean keepOpen;
        private boolean transparent = false;
        private ZhihuRouter.IntentCallback callback;
        private int priority = -1;

        public RouterRequestBuilder() {
            this.uriBuilder = new Uri.Builder();
        }

        public RouterRequestBuilder(Uri uri) {
            setUri(uri);
        }

        public RouterRequestBuilder setPriority(int priority) {
            this.priority = priority;
            return putExtraInt("extra_priority_tab", priority);
        }

        public RouterRequestBuilder setUri(Uri uri) {
            if (uri != null) {
                this.uriBuilder = uri.buildUpon();
            } else {
                this.uriBuilder = new Uri.Builder();
            }
            return this;
        }

        public RouterRequestBuilder setExtras(Bundle extras) {
            return addExtras(extras);
        }

        public RouterRequestBuilder setCallback(ZhihuRouter.IntentCallback callback) {
            this.callback = callback;
            return this;
        }

        public RouterRequestBuilder setUrl(String url) {
            return setUri(Uri.parse(url));
        }

        public RouterRequestBuilder putExtraInt(String key, int value) {
            this.extras.putInt(key, value);
            return this;
        }

        public RouterRequestBuilder appendQuery(String key, String value) {
            // Null values are skipped, so the key is left out of the URI entirely.
            if (value != null) {
                this.uriBuilder.appendQueryParameter(key, value);
            }
            return this;
        }

        public RouterRequestBuilder putExtraBoolean(String key, boolean value) {
            this.extras.putBoolean(key, value);
            return this;
        }

        public RouterRequestBuilder setPopSelf(boolean popSelf) {
            this.popSelf = popSelf;
            return putExtraBoolean("extra_pop_self", popSelf);
        }

        public RouterRequestBuilder addExtras(Bundle bundle) {
            if (bundle != null) {
                // putAll merges: keys from the given bundle overwrite ones set earlier, and
                // setters called later overwrite keys taken from it.
                this.extras.putAll(bundle);
            }
            return this;
        }

        public RouterRequestBuilder setScheme(String scheme) {
            this.uriBuilder.scheme(scheme);
            return this;
        }

        public RouterRequestBuilder setOverlay(boolean overlay) {
            this.overlay = overlay;
            return putExtraBoolean("extra_overlay", overlay);
        }

        public RouterRequestBuilder setAuthority(String authority) {
            this.uriBuilder.authority(authority);
            return this;
        }

        public RouterRequestBuilder setRecordZa(boolean recordZa) {
            this.recordZa = recordZa;
            return putExtraBoolean("extra_record_za", recordZa);
        }

        public RouterRequestBuilder setHideKeyboard(boolean hideKeyboard) {
            this.hideKeyboard = hideKeyboard;
            return putExtraBoolean("extra_hide_keyboard", hideKeyboard);
        }

        public RouterRequestBuilder setKeepOpen(boolean keepOpen) {
            // keepOpen and transparent live only in fields and never reach extras, unlike the
            // other flags.
            this.keepOpen = keepOpen;
            return this;
        }

        public RouterRequestBuilder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public RouterRequest build() {
            // The returned request can carry a different URL from this builder's URI, because
            // resolveLegacyUri may swap in a rewritten request.
            RouterRequest request = new RouterRequest(this.uriBuilder.build());
            request.extras = this.extras;
            request.popSelf = this.popSelf;
            request.overlay = this.overlay;
            request.hideKeyboard = this.hideKeyboard;
            request.keepOpen = this.keepOpen;
            request.recordZa = this.recordZa;
            request.priority = this.priority;
            request.callback = this.callback;
            request.transparent = this.transparent;
            return resolveLegacyUri(request);
        }

        public boolean open(Context context) {
            return ZhihuRouter.openRequest(context, build());
        }

        public boolean openForResult(Context context, Fragment fragment, int requestCode) {
            return ZhihuRouter.openRequestForFragment(context, build(), fragment, requestCode);
        }

        @Override
        public String toString() {
            return uriBuilder.toString();
        }
    }
}

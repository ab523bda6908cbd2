/*
 * Static entry points for opening URLs from UI code. Most methods are thin wrappers. Web pages go
 * to PageRouter.openWebViewWithData, and app routes become a router request with keep-open and
 * pop-self options. External links try a Custom Tab before falling back to the in-app page.
 * ensureHttpPrefix and isRouterUrl only inspect strings and launch nothing.
 */
package com.zhihu.android.app.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zhihu.android.app.ui.fragment.webview.Data;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.R;

public class UrlRouter {

    public static String ensureHttpPrefix(String url) {
        Uri uri = Uri.parse(url);
        String rest = url.startsWith("//") ? url.substring(2) : url;
        String host = Uri.parse("http://" + rest).getHost();
        // Text that yields no host when read as http, such as an empty string, is returned
        // untouched.
        if (uri.getScheme() != null || TextUtils.isEmpty(host)) {
            return url;
        } else {
            return host.startsWith("www.") ? "http://" + rest : "http://" + "www.".concat(rest);
        }
    }

    public static void sendMail(Activity activity, String mail, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + mail));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLongToast(activity, R.string.toast_no_mail_client);
        }
    }

    public static void openWebView(final Context context, final String url, final boolean shareable, final boolean overlay, final boolean popSelf) {
        UrlRouter.openWebViewWithData(context, url, shareable, overlay, popSelf, null);
    }

    public static void openWebViewWithData(final Context context, final String url,
                                           final boolean shareable, final boolean overlay, final boolean popSelf, final Data data) {
        PageRouter.openWebViewWithData(context, url, shareable, overlay, popSelf, data);
    }

    public static boolean openUri(final Context context, final Uri uri, final boolean overlay) {
        return UrlRouter.dispatchUri(context, uri, false, overlay);
    }

    public static boolean dispatchUri(Context context, Uri uri, boolean popSelf, boolean overlay) {
        // The overlay argument becomes the request's keep-open flag; the return value is whatever
        // opening the request reports.
        return ZhihuRouter.requestFor(uri).setKeepOpen(overlay).setPopSelf(popSelf).open(context);
    }

    public static boolean openUrl(Context context, String url) {
        return openUrlOrFallback(context, url, false);
    }

    public static boolean openUrlOrFallback(Context context, String url, boolean overlay) {
        // An empty or null URL returns false without routing.
        if (!TextUtils.isEmpty(url)) {
            return dispatchUri(context, Uri.parse(url), false, overlay);
        }
        return false;
    }

    public static boolean isZhihuUri(Uri uri) {
        return ZhihuUrls.isZhihuHost(uri);
    }

    public static void openExternal(Context context, String uri) {
        openExternalWithFallback(context, uri, true);
    }

    public static void openExternalWithFallback(Context context, String uri, boolean withFallback) {
        if (!TextUtils.isEmpty(uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            try {
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    new CustomTabsIntent.Builder()
                            .setToolbarColor(ContextCompat.getColor(context, R.color.color_ff1e8ae8))
                            .setShowTitle(true).build().launchUrl(context, Uri.parse(uri));
                } else if (withFallback) {
                    PageRouter.openPageInApp(context, uri);
                }
            } catch (Exception e) {
                ToastUtils.showToast(context, R.string.file_uri_exposed_exception);
            }
        }
    }

    public static boolean isRouterUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // True when the router reports it can open the URI or the host passes the domain
            // check; empty input is false.
            return ZhihuRouter.canOpenUri(uri) || UrlRouter.isZhihuUri(uri);
        }
        return false;
    }

    public static void openInApp(Context context, String url) {
        openInAppWithFallback(context, url, true);
    }

    public static void openInAppWithFallback(Context context, String url, boolean shareable) {
        // The boolean is forwarded as the share flag, with no overlay and no pop.
        openWebView(context, url, shareable, false, false);
    }
}

/*
 * Opening helpers that build route requests. openUrl tries an external Custom Tab first and falls
 * back to the in-app web page. openPageInApp, openPage and openWebView all narrow down to
 * openWebViewWithData, which encodes the target as an open_url route carrying the URL and share
 * flag as query parameters and opens it through RouterRequest. The remaining helpers build similar
 * single-purpose routes the same way.
 */
package com.zhihu.android.app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zhihu.android.app.ui.fragment.webview.Data;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.common.R;

public class PageRouter {

    public static void openUrl(Context context, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            try {
                // When some activity can handle ACTION_VIEW for the URI, the page is shown in a
                // Custom Tab with a colored toolbar and the page title; otherwise it opens in the
                // in-app web page as shareable.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    new CustomTabsIntent.Builder()
                            .setToolbarColor(ContextCompat.getColor(context, R.color.color_ff1e8ae8))
                            .setShowTitle(true).build().launchUrl(context, Uri.parse(uri));
                } else {
                    PageRouter.openPageInApp(context, uri);
                }
            } catch (Exception e) {
                ToastUtils.showToast(context, R.string.file_uri_exposed_exception);
            }
        }
    }

    public static void openPage(Context context, String url, boolean shareable) {
        openWebView(context, url, shareable, false, false);
    }

    public static void openWebView(final Context context, final String url,
                                   final boolean shareable, final boolean overlay, final boolean popSelf) {
        openWebViewWithData(context, url, shareable, overlay, popSelf, null);
    }

    public static void openWebViewWithData(final Context context, final String url,
                                           final boolean shareable, final boolean overlay, final boolean popSelf, final Data data) {
        Bundle bundle = new Bundle();
        if (data != null) {
            // The Data object travels in the extras Bundle under extra_data, not in the URL.
            bundle.putParcelable("extra_data", data);
        }
        // appendQuery drops null values, so a null url produces a request with no url parameter;
        // booleans travel as the strings "true" or "false".
        RouterRequest.emptyBuilder().setScheme("zhihu")
                .setAuthority("open_url")
                .appendQuery("url", url)
                .appendQuery("extra_can_share", String.valueOf(shareable))
                .setOverlay(overlay)
                .setPopSelf(popSelf).setExtras(bundle)
                .open(context);
    }

    public static boolean openMentionSelector(Context context, Fragment fragment,
                                              int requestCode, ZhihuRouter.IntentCallback callback) {
        // Returns the outcome of opening the mention selector route with the given callback,
        // fragment and request code.
        return ZhihuRouter.requestForUrl("zhihu://mention_selector")
                .setCallback(callback)
                .openForResult(context, fragment, requestCode);
    }

    public static void openAccountPasswordSetting(Context context, boolean isBindPhone) {
        RouterRequest.emptyBuilder().setScheme("zhihu")
                .setAuthority("account_pwd_setting")
                .appendQuery("extra_is_bind_phone", String.valueOf(isBindPhone))
                .open(context);
    }

    public static void openPageInApp(Context ctx, String url) {
        openPage(ctx, url, true);
    }

    public static void openInviteChat(Context context, String text, boolean popSelf) {
        RouterRequest.emptyBuilder().setScheme("zhihu")
                .setAuthority("invite_to_chat")
                .appendQuery("extra_text", text)
                .setPopSelf(popSelf)
                .open(context);
    }
}

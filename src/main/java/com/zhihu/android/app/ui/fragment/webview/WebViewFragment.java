/*
 * Hosts a web page inside a toolbar fragment and decides, for every navigation, whether the
 * WebView loads it, the in-app router opens it, or another app handles it. onCreate reads the
 * arguments written by buildIntent and pulls any ad creative and brand for the url from AdCache.
 * onViewCreated then reuses a preloaded WebView or creates one, wires the clients to this fragment
 * and starts loading. Navigations pass through shouldOverrideUrlLoading into handleUrl, which
 * hands web actions from zhihu.com pages to a lazily created WebActionHost. The ad state
 * (creative, sessionId, appPromotionUrl) drives conversion tracking, the download bar and the
 * loading-mask animation.
 */
package com.zhihu.android.app.ui.fragment.webview;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.event.WebFormDoneEvent;
import com.zhihu.android.app.mercury.WebShareWrapper;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.preload.PreloadedWebView;
import com.zhihu.android.app.preload.WebViewPreloader;
import com.zhihu.android.app.router.RouterRequest;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.util.web.scheme.SchemeHandler;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.ui.widget.ActionModeSupport;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.android.app.ui.widget.FixRefreshLayout;
import com.zhihu.android.app.ui.widget.download.AdDownloadManager;
import com.zhihu.android.app.ui.widget.download.ApkDownloadController;
import com.zhihu.android.app.ui.widget.webview.ActionModeWebView;
import com.zhihu.android.app.ui.widget.webview.OnInterruptLoadUrlListener;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.AdCache;
import com.zhihu.android.app.util.DurationTracker;
import com.zhihu.android.app.util.LaunchAdManager;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.web.Link;
import com.zhihu.android.app.util.web.WebAction;
import com.zhihu.android.app.util.web.WebActionHost;
import com.zhihu.android.app.util.web.WebShareInfo;
import com.zhihu.android.app.util.web.resolver.UtilsActionsResolver;
import com.zhihu.android.app.webclient.ZhihuWebChromeClient;
import com.zhihu.android.app.webclient.ZhihuWebViewClient;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHWebView;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsCore;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.web.R;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.LaunchInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One instance acts as the WebView client callback, chrome callback, download listener and both
 * WebActionHost callbacks, so all of them reach the same fields; onDestroy detaches the web
 * client's callback and listener before dropping the view.
 */
public class WebViewFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, DownloadListener, BackHandler,
        ZhihuWebChromeClient.ChromeCallback, ZhihuWebChromeClient.ChromeListener, ZhihuWebViewClient.Callback, ParentFragment.Child,
        ActionModeSupport.ActionModeWebViewListener, OnInterruptLoadUrlListener, WebActionHost.ActionCallback, WebActionHost.PageCallback {
    /**
     * Request code for the file chooser on API 21 and above; onActivityResult matches it before
     * answering filePathCallback.
     */
    private static final int PICK_IMAGE_FOR_LOLLIPOP = 100;
    /**
     * Request code matched on pre-Lollipop devices in onActivityResult, where the picked image
     * goes to uploadMessage.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    /**
     * Resolved in onCreate from the "url" argument, falling back to "key_router_raw_url"; it is
     * the key for AdCache, the preloader and the duration tracker, and it is also the page name.
     */
    protected String url;
    protected FixRefreshLayout refreshLayout;
    protected ActionModeWebView webView;
    protected RelativeLayout container;
    protected ImageView logoView;
    protected ImageView maskBgView;
    protected ImageView maskView;

    /**
     * At most one upload callback waits for a result at a time; it is answered and set to null in
     * onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds the pending chooser callback from onShowFileChooser until onActivityResult delivers
     * the picked uris, or until a newer chooser request cancels it with null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ApkDownloadController downloadBar;
    private boolean canShare; // whether can share
    /**
     * ORed into the visibility of the open-in-browser menu item, so it can show that item even for
     * router urls.
     */
    private boolean forceOpenInBrowser = false;
    private Data extraData;
    private Ad ad;
    private Ad.Creative creative;
    private Ad.Brand brand;
    /**
     * Starts as the analytics session id and is replaced by the current page url each time
     * shouldOverrideUrlLoading runs, so later tracks carry the page that started the navigation.
     */
    private String sessionId;
    private DurationTracker pageTracker;
    /**
     * Stays null until handleUrl accepts its first web action, which is why every use first checks
     * for null.
     */
    private WebActionHost actionsResolver;
    /**
     * True when the path of the url ends with ".apk".
     */
    private boolean isApkUrl = false;
    /**
     * When true, zhihu.com web links open in a new WebViewFragment instead of loading in this
     * WebView.
     */
    private boolean openZhihuLinksInApp = false;
    private boolean reservedFlag = false;
    /**
     * Copied from the creative in onCreate; it replaces the url that onDownloadStart reports, and
     * it stops loadUrl from loading download urls.
     */
    private String appPromotionUrl;
    private ObjectAnimator loadingAnimator;
    /**
     * True only when the preloader supplied an ActionModeWebView; onDestroy then detaches the view
     * instead of destroying it, and onPageFinished forwards to preloadInfo.
     */
    private boolean hasCachedWebView;
    private PreloadedWebView preloadInfo;
    /**
     * Taken from the preload info when one exists, otherwise left at 1.
     */
    private int webViewType = 1;
    /**
     * Passed to router requests and to child WebViewFragment intents so that they open with the
     * same overlay setting.
     */
    private boolean overlay;

    /**
     * True when onCreate found a creative; it selects the loading-mask animation over the refresh
     * spinner and the dark mask drawables.
     */
    private boolean isAdPage;
    private ZhihuWebViewClient webClient;

    /**
     * Builds an intent with the system bar shown and no extra data.
     */
    public static ZHIntent buildIntent(String url, boolean canShare) {
        return buildIntent(url, canShare, true, null);
    }

    /**
     * Throws for a null or empty url; the argument keys written here are the ones onCreate reads
     * back, and the url is also given to ZHIntent.
     */
    public static ZHIntent buildIntent(String url, boolean canShare, boolean hasSystemBar, Data data) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("Url must not null.");
        }
        Bundle args = new Bundle();
        args.putString("key_router_raw_url", url);
        args.putBoolean("extra_can_share", canShare);
        args.putBoolean("extra_has_system_bar", hasSystemBar);
        if (data != null) {
            args.putParcelable("extra_data", data);
        }
        return new ZHIntent(WebViewFragment.class, args, url);
    }

    /**
     * Uses the given ad's brand when both its logo and its name are non-empty; otherwise it falls
     * back to the brand found in onCreate, and if that is null too the bar is left unchanged.
     */
    private void updateBrandInfo(Ad ad) {
        if (ad != null) {
            Ad.Brand brand = ad.brand;
            if (!TextUtils.isEmpty(brand.logo) && !TextUtils.isEmpty(brand.name)) {
                this.downloadBar.setIcon(brand.logo);
                this.downloadBar.setName(brand.name);
                return;
            }
        }

        if (this.brand != null) {
            this.downloadBar.setIcon(this.brand.logo);
            this.downloadBar.setName(this.brand.name);
        }
    }

    /**
     * Sends conversion tracks only when a creative exists, so pages that are not ads send nothing
     * from any of the track calls.
     */
    private void trackEvent(String type, String sessionId, String eventData) {
        if (this.creative != null) {
            AdCache.sendTracksWithStatistics(getContext(), this.creative.conversionTracks, type, sessionId, eventData);
        }
    }

    /**
     * Returns true only when the resolver holds an active back alert and a dialog was shown. Empty
     * title and description are filled with defaults by writing into the model, so a later showing
     * reuses them.
     */
    private boolean showBackAlert(DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        if (this.actionsResolver != null && this.actionsResolver.getBackAlert() != null) {
            UtilsActionsResolver.BackAlertModel model = this.actionsResolver.getBackAlert();
            if (model != null && model.active) {
                if (TextUtils.isEmpty(model.title)) {
                    model.title = getString(R.string.dialog_web_back_title);
                }
                if (TextUtils.isEmpty(model.description)) {
                    model.description = getString(R.string.dialog_web_back_description);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(model.title).setMessage(model.description)
                        .setPositiveButton(R.string.dialog_text_confirm, onPositive)
                        .setNegativeButton(R.string.dialog_text_cancel, onNegative)
                        .show();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when back was consumed, either by showing the alert (the buttons then decide)
     * or by going back in history. With no history it returns false, and it closes the page itself
     * only when isDismiss is false.
     */
    private boolean handleBack(boolean isDismiss) {
        // The confirm button repeats the normal back step: it goes back in history when possible
        // and otherwise closes the page.
        if (this.showBackAlert((dialog, which) -> {
            dialog.dismiss();
            if (this.webView.canGoBack()) {
                if (this.actionsResolver != null) {
                    this.actionsResolver.reset();
                }

                this.webView.goBack();
            } else {
                this.closePage();
            }
        }, (dialog, which) -> dialog.dismiss())) {
            return true;
        }

        if (!this.webView.canGoBack()) {
            // canDismiss passes true and acts on the false result itself, so the page is only
            // popped here for ordinary back presses.
            if (!isDismiss) {
                this.closePage();
            }

            return false;
        }

        // The resolver is reset before leaving the page, in the same way handleUrl resets it
        // before any navigation that is not a web action.
        if (this.actionsResolver != null) {
            this.actionsResolver.reset();
        }

        this.webView.goBack();
        return true;
    }

    private void closePage() {
        popBack();
    }

    private void reloadPage() {
        if (this.webView != null) {
            this.loadUrl(this.webView.getUrl());
        }
    }

    /**
     * Runs only on ad pages. The mask sweeps from -width/2 to width/2; on a 1080 px screen that is
     * -540 to 540 px, lasting 2000 ms per pass and restarting up to 10000 times.
     */
    private void startLoadingAnimation() {
        if (!isAdPage) {
            return;
        }

        if (loadingAnimator == null) {
            int width = DisplayUtils2.getScreenWidth(getContext());
            loadingAnimator = ObjectAnimator.ofFloat(maskView, "translationX", -width / 2, width / 2);
            loadingAnimator.setRepeatCount(10000);
            loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
            loadingAnimator.setDuration(2000);
            loadingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        // The listener shows the logo and both mask views when the animation starts and hides them
        // when it ends, so the end() call in stopLoadingAnimation also hides the overlay.
        loadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                maskBgView.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                maskBgView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                logoView.setVisibility(View.GONE);
            }
        });

        loadingAnimator.start();
    }

    /**
     * end() jumps to the final frame and fires onAnimationEnd; clearing the field makes the next
     * page start build a new animator.
     */
    private void stopLoadingAnimation() {
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.end();
        }
        loadingAnimator = null;
    }

    /**
     * Returns early when the fragment is not attached or there is no context. A recognised
     * download url is downloaded as an ad built from the url and the creative. Otherwise a
     * creative with a name and image is wrapped with the brand and downloaded. Anything else opens
     * externally after marking the launch ad skipped.
     */
    private void startDownload(Context context, String url) {
        if (isDetached() || !isAdded() || context == null) {
            return;
        }

        if (AdDownloadManager.isDownloadUrl(url)) {
            Ad downloadAd = AdDownloadManager.createAdFromUrl(url, creative);
            AdDownloadManager.getInstance().startAdDownload((AppCompatActivity) getActivity(), url, downloadAd, sessionId);
            updateBrandInfo(downloadAd);
            this.downloadBar.setUrl(url);
            this.downloadBar.onDownloadRequested();
        } else if (creative != null
                && creative.name != null && creative.image != null) {
            Ad downloadAd = new Ad();
            downloadAd.creatives = new ArrayList<>();
            downloadAd.creatives.add(creative);
            downloadAd.brand = brand;
            AdDownloadManager.getInstance().startAdDownload((AppCompatActivity) getActivity(), url, downloadAd, sessionId);
            updateBrandInfo(null);
            this.downloadBar.setUrl(url);
            this.downloadBar.onDownloadRequested();
        } else {
            LaunchAdManager.getInstance().markLaunchAdSkipped();
            UrlRouter.openExternal(context, url);
        }
    }

    /**
     * Returning true keeps the WebView from loading the url; a detached fragment returns true so
     * nothing loads.
     */
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        Log.d("WebViewFragment", "shouldOverrideUrlLoading " + url);
        if (isDetached() || !isAdded()) {
            return true;
        }

        sessionId = this.webView.getUrl();
        trackEvent("request_page", this.sessionId, url);

        // For web links, an active back alert from the page asks for confirmation first. On
        // confirm the url is handled and the alert is turned off so it does not ask again.
        // showBackAlert returns true only when actionsResolver exists, so the lambda always has a
        // resolver.
        if (url.startsWith("http") || url.startsWith("https")) {
            if (showBackAlert((dialog, which) -> {
                dialog.dismiss();
                this.handleUrl(url);
                this.actionsResolver.getBackAlert().active = false;
            }, (dialog, which) -> dialog.dismiss())) {
                return true;
            }
        }

        return handleUrl(url);
    }

    /**
     * Actions that need permissions are deferred to openWithPermission; false means the caller
     * must handle the action itself.
     */
    private boolean tryHandleLink(WebAction webAction) {
        if (WebAction.Permissions.isRequired(webAction)) {
            openWithPermission(webAction);
            return true;
        }
        return false;
    }

    /**
     * Runs after onCreate, so isAdPage is already known. Swipe-to-refresh is disabled, but the
     * spinner can still be driven through setRefreshing.
     */
    private void bindViews(View view) {
        refreshLayout = (FixRefreshLayout) view.findViewById(R.id.webfrg_refreshlayout);
        container = (RelativeLayout) view.findViewById(R.id.webview_bg);
        logoView = (ImageView) view.findViewById(R.id.logo);
        maskBgView = (ImageView) view.findViewById(R.id.mask_bg);
        maskView = (ImageView) view.findViewById(R.id.mask);

        refreshLayout.setEnabled(false);

        if (isAdPage && ThemeManager.isDarkTheme()) {
            logoView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.night_browser_loading_mask));
            maskBgView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.night_browser_loading_mask_bg));
            maskView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.night_browser_loading_gradient));
        }
    }

    private boolean handleAuthLink(String targetUrl) {
        String currentUrl = this.webView.getUrl() == null ? this.url : this.webView.getUrl();
        if (targetUrl.startsWith("zhihu://signin")) {
            if (AccountHelper.isGuest()) {
                startFragment(NewLoginFragment.newIntent(Uri.parse(targetUrl).getQueryParameter("next"), false));
            } else {
                this.loadUrl(currentUrl);
            }
            return true;
        }

        if (targetUrl.startsWith("zhihu://signup")) {
            if (AccountHelper.isGuest()) {
                startFragment(NewLoginFragment.newIntent(Uri.parse(targetUrl).getQueryParameter("next"), false));
            } else {
                this.loadUrl(currentUrl);
            }
            return true;
        }

        return false;
    }

    private boolean handleScanLink(String url) {
        if ("zhihu://scan/rescan".equals(url)) {
            ZhihuRouter.openUrl(getContext(), url);
            return true;
        }

        return false;
    }

    /**
     * Returns true when the url was handled outside this WebView and false when the WebView should
     * load it. The checks run in order: web actions, scan, auth, form-done, links to load in the
     * WebView or hand to other apps, and finally the router.
     */
    private boolean handleUrl(String url) {
        WebAction webAction = null;
        // A parse failure leaves webAction null, so the url continues through the routing checks
        // below.
        try {
            webAction = WebAction.parse(url);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

        // Web actions are only accepted from pages on zhihu.com
        boolean isFromZhihu = false;
        if (this.webView.getUrl() != null) {
            String host = Uri.parse(this.webView.getUrl()).getHost();
            if (host != null) {
                String lowerHost = host.toLowerCase(Locale.ROOT);
                if (lowerHost.equals("zhihu.com") || lowerHost.endsWith(".zhihu.com")) {
                    isFromZhihu = true;
                }
            }
        }

        if (webAction != null && isFromZhihu) {
            // The host is created on the first accepted action and registers this fragment for
            // both action and page callbacks.
            if (this.actionsResolver == null) {
                this.actionsResolver = new WebActionHost();
                this.actionsResolver.setActionCallback(this);
                this.actionsResolver.setPageCallback(this);
            }

            if (!tryHandleLink(webAction)) {
                this.actionsResolver.handle(getContext(), webAction);
            }
            return true;
        }

        if (this.actionsResolver != null) {
            this.actionsResolver.reset();
        }

        // Stores the creative under the url so that a page opened by the router for this url can
        // pop it, as onCreate here does with AdCache.popCreative.
        if (ZhihuRouter.canOpenUrl(url)) {
            AdCache.putCreative(url, creative);
        }

        if (handleScanLink(url)) {
            closePage();
            return true;
        }
        if (handleAuthLink(url)) {
            return true;
        } else if (url.startsWith("zhihu://webviewform/done")) {
            // Posts the extra data passed in through buildIntent to listeners, then closes this
            // form page.
            RxBus.getInstance().post(new WebFormDoneEvent(extraData));
            this.closePage();
            return true;
        } else if (url.contains("forceWebView=1") || !ZhihuRouter.canOpenUri(Uri.parse(url))) {
            if (!TextUtils.isEmpty(url) && url.matches("https?://([0-9a-zA-Z][0-9a-zA-Z_\\-\\.]*\\.)?zhihu\\.com(/?|/.*)")) {
                if (! this.openZhihuLinksInApp) {
                    return false;
                } else {
                    com.zhihu.android.app.util.ZHIntent intent = buildIntent(url, true);
                    intent.setOverlay(overlay);
                    // setPopSelf(false) keeps this page on the back stack beneath the new one.
                    intent.setPopSelf(false);
                    intent.setHideKeyboard(true);
                    startFragment(intent);
                    return true;
                }
            }
            // Other web links load in this WebView.
            if (url.startsWith("http") || url.startsWith("https")) {
                return false;
            }
            // Non-web schemes go to SchemeHandler first, then to an external app with a fallback.
            if (!SchemeHandler.handle(this.webView.getContext(), url)) {
                UrlRouter.openExternalWithFallback(this.webView.getContext(), url, false);
            }
            return true;
        } else {
            // Router-openable url: this page is closed first when WebView reports UNKNOWN_TYPE for
            // the hit test, meaning no known element was touched. The url is then routed with the
            // overlay flag and logged as a scheme launch.
            if (this.webView.getHitTestResult() != null && this.webView.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                this.closePage();
            }

            RouterRequest.RouterRequestBuilder builder = new RouterRequest.RouterRequestBuilder(Uri.parse(url));
            ZhihuRouter.openRequestDefault(getActivity(),
                    builder.setOverlay(this.overlay).build());
            AnalyticsCore.getInstance().recordLaunch(LaunchInfo.Source.Scheme, AppHolder.instance.getPackageName(), url);
            return true;
        }
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        String downloadUrl;
        if (this.appPromotionUrl != null) {
            downloadUrl = this.appPromotionUrl;
        } else {
            downloadUrl = url;
        }

        startDownload(getContext(), downloadUrl);
        trackEvent("dw_click_confirm", sessionId, downloadUrl);
    }

    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

        this.filePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            startActivityForResult(intent, PICK_IMAGE_FOR_LOLLIPOP);
        } catch (ActivityNotFoundException e) {
            this.filePathCallback = null;
            Toast.makeText(getContext(), getString(R.string.file_chooser_open_failed), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Requests audio and storage access together; RxPermissions emits true only when all three are
     * granted. handleUrl creates actionsResolver before calling tryHandleLink, so it is already
     * set here.
     */
    public void openWithPermission(WebAction webAction) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());

        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        this.actionsResolver.handle(getContext(), webAction);
                    } else {
                        ToastUtils.showToast(getContext(), R.string.zhi_audio_permission_denied);
                    }
                });
    }

    /**
     * "Open with browser" opens the fragment's original url rather than the page currently shown,
     * while refresh reloads the current page.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int i = menuItem.getItemId();
        if (i == R.id.action_share) {
            share();
        } else if (i == R.id.action_open_with_browser) {
            UrlRouter.openExternal(getContext(), url);
        } else if (i == R.id.action_refresh) {
            reloadPage();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActionModeShown() {

    }

    /**
     * Lifecycle events are forwarded to the action host only once it exists.
     */
    @Override
    public void onResume() {
        Log.d("WebViewFragment", "onResume()");
        super.onResume();
        if (this.actionsResolver != null) {
            this.actionsResolver.onResume();
        }
    }

    @Override
    public void onPause() {
        Log.d("WebViewFragment", "onPause()");
        super.onPause();
        if (this.actionsResolver != null) {
            this.actionsResolver.onPause();
        }
    }

    /**
     * A preloaded WebView is not destroyed here; removing all of its parent's children detaches
     * it, while a view this fragment created is destroyed. The client's callback and listener are
     * then cleared so that late WebView events do not reach this fragment.
     */
    @Override
    public void onDestroy() {
        Log.d("WebViewFragment", "onDestroy()");
        super.onDestroy();
        if (this.actionsResolver != null) {
            this.actionsResolver.onDestroy();
        }

        if (this.webView != null) {
            if (hasCachedWebView) {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeAllViews();
                }
            } else {
                this.webView.destroyWebView();
            }

            this.webClient.setCallback(null);
            this.webClient.setListener(null);
            this.webClient = null;
            this.webView = null;
        }
    }

    /**
     * Restores the download bar that onStop unregistered.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.downloadBar != null) {
            this.downloadBar.restoreState();
        }
    }

    /**
     * pageTracker is created in onCreate, so it is set by the time onStop runs; the page duration
     * is reported on every stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        pageTracker.report();
        if (this.downloadBar != null) {
            this.downloadBar.unregister();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.web_view, menu);
    }

    /**
     * On API 21 and above, parseResult turns the activity result into uris, or null when the
     * picker was cancelled. On older devices a cancelled or empty pick sends null to
     * uploadMessage, and any other request code shows the upload-failed toast.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == PICK_IMAGE_FOR_LOLLIPOP && this.filePathCallback != null) {
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(result, intent);
                this.filePathCallback.onReceiveValue(results);
                this.filePathCallback = null;
            }
        } else {
            if (requestCode == PICK_IMAGE_REQUEST) {
                if (uploadMessage != null) {
                    Uri selectedImage = null;
                    if (intent != null && result == Activity.RESULT_OK) {
                        selectedImage = intent.getData();
                    }

                    uploadMessage.onReceiveValue(selectedImage);
                    uploadMessage = null;
                }
            } else {
                Toast.makeText(this.getContext(), R.string.upload_image_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {

    }

    /**
     * A "url" argument takes priority and is copied into "key_router_raw_url" so that both keys
     * agree. The ad, creative and brand are popped from AdCache under that url. The creative falls
     * back to the ad's first creative and the brand to the ad's brand.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasSystemBar = this.getArguments().getBoolean("extra_has_system_bar", true);
        this.setSystemBarEnabled(hasSystemBar);

        this.url = this.getArguments().getString("url");
        this.overlay = this.getArguments().getBoolean("extra_overlay", false);
        if (TextUtils.isEmpty(this.url)) {
            this.url = this.getArguments().getString("key_router_raw_url");
        } else {
            this.getArguments().putString("key_router_raw_url", this.url);
        }

        String path = Uri.parse(this.url).getPath();
        this.isApkUrl = path != null && path.endsWith(".apk");

        this.canShare = this.getArguments().getBoolean("extra_can_share", true);
        this.extraData = (Data) this.getArguments().getParcelable("extra_data");

        this.ad = AdCache.popAd(this.url);
        this.creative = AdCache.popCreative(this.url);
        if (this.creative == null) {
            this.creative = this.ad != null && this.ad.creatives != null && this.ad.creatives.size() > 0 ? this.ad.creatives.get(0) : null;
        }

        this.brand = AdCache.popBrand(this.url);
        if (this.brand == null) {
            this.brand = this.ad != null ? this.ad.brand : null;
        }

        this.sessionId = Analytics.getSessionId();
        this.pageTracker = DurationTracker.create(this.url);

        if (this.creative != null && !TextUtils.isEmpty(this.creative.appPromotionUrl)) {
            this.appPromotionUrl = this.creative.appPromotionUrl;
        }

        // Every check of isAdPage afterwards depends on whether a creative was found here.
        this.isAdPage = this.creative != null;
    }

    /**
     * Share follows canShare, and open-in-browser is hidden for router urls unless
     * forceOpenInBrowser is set; refresh is always shown.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem shareMenu = menu.findItem(R.id.action_share);
        if (shareMenu != null) {
            shareMenu.setVisible(this.canShare);
        }

        MenuItem openWithBrowser = menu.findItem(R.id.action_open_with_browser);
        if (openWithBrowser != null) {
            openWithBrowser.setVisible(!UrlRouter.isRouterUrl(this.url) || this.forceOpenInBrowser);
        }

        MenuItem refreshMenu = menu.findItem(R.id.action_refresh);
        if (refreshMenu != null) {
            refreshMenu.setVisible(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first because the download bar and the WebView are attached to
        // container.
        bindViews(view);

        this.downloadBar = new ApkDownloadController(getContext(), this.container, this.url);
        // The bar's start action is tracked as "dw_click_cancel", and resuming restarts the
        // download of the bar's current url.
        this.downloadBar.setListener(new ApkDownloadController.ActionAdapter() {
            @Override
            public void onStart() {
                WebViewFragment.this.trackEvent("dw_click_cancel", WebViewFragment.this.sessionId, WebViewFragment.this.downloadBar.getUrl());
            }

            @Override
            public void onResume() {
                WebViewFragment.this.startDownload(WebViewFragment.this.getContext(), WebViewFragment.this.downloadBar.getUrl());
            }
        });

        // Reuse a preloaded WebView for this url when one is available
        this.preloadInfo = WebViewPreloader.getInstance().obtain(url);
        if (preloadInfo != null) {
            ZHWebView preloadedView = preloadInfo.getWebView();
            // A preloaded view is used only when it is an ActionModeWebView; otherwise a new view
            // is created below, although webViewType still comes from the preload info.
            if (ActionModeWebView.class.isInstance(preloadedView)) {
                this.webView = ActionModeWebView.class.cast(preloadedView);
            }
            this.webViewType = preloadInfo.getWebViewType();
            this.hasCachedWebView = this.webView != null;
        }

        if (!this.hasCachedWebView) {
            this.webView = new ActionModeWebView(getContext());
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(this.webView, params);

        this.webView.setBackgroundColor(Color.TRANSPARENT);

        if (isSystemBarEnabled()) {
            this.setTitle2("");
            this.setNavigationListener(v -> this.closePage());
            this.setCloseIcon();
        }

        this.webClient = new ZhihuWebViewClient();
        this.webClient.setCallback(this);

        this.webView.setWebViewClient(this.webClient);
        this.webView.setActionModeWebViewListener(this);
        this.webView.setOnInterruptLoadUrlListener(this);

        ZhihuWebChromeClient webChromeClient = new ZhihuWebChromeClient();
        webChromeClient.setChromeListener(this);
        webChromeClient.setChromeCallback(this);
        this.webView.setWebChromeClient(webChromeClient);
        this.webView.setDownloadListener(this);

        // A fresh start posts the first load so that it runs after the view is attached; a
        // recreated fragment restores the saved WebView history instead of loading the url again.
        if (savedInstanceState == null) {
            this.webView.post(() -> loadUrl(this.url));
        } else if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState.getBundle("saved_webview_state"));
        }

        if (appPromotionUrl != null) {
        }

        // This first request is tracked with the analytics session id from onCreate, because no
        // override has replaced it yet.
        trackEvent("request_page", sessionId, url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the action-mode listener and ends the mask animation so that the overlay views
        // are hidden and the animator is released with the view.
        this.webView.setActionModeWebViewListener((ActionModeSupport.ActionModeWebViewListener) null);
        stopLoadingAnimation();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Ad pages show the mask animation instead of the refresh spinner; onPageFinished stops
        // both.
        if (!isAdPage) {
            this.refreshLayout.setRefreshing(true);
        }

        pageTracker.onPageStart();
        trackEvent("load_page", null, null);
        startLoadingAnimation();
    }

    @Override
    public void onLoadResource(WebView webView, String url) {

    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        // Unlike the request tracks, this track passes the page url in the session id argument.
        pageTracker.onPageVisible();
        trackEvent("page_visible", url, null);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // This overload and the legacy one below send the same pair of failure tracks, so the
        // event is recorded whichever callback WebView uses.
        trackEvent("request_page_fail", sessionId, webView.getUrl());
        trackEvent("load_page_fail", null, null);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        trackEvent("request_page_fail", sessionId, failingUrl);
        trackEvent("load_page_fail", null, null);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        trackEvent("request_page_fail", sessionId, webView.getUrl());
        trackEvent("load_page_fail", null, null);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        refreshLayout.setRefreshing(false);

        // A reused preloaded WebView also tells its preload info that the page finished loading.
        if (hasCachedWebView) {
            this.preloadInfo.onPageFinished(webView, url);
        }
        trackEvent("pageshow", url, null);
        stopLoadingAnimation();
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (isSystemBarEnabled()) {
            setTitle2(title);
        }
    }

    @Override
    public void onShareSelectedText() {
        // The selected text comes back through a callback, and opening the share sheet is posted
        // through the WebView; empty selections are ignored.
        this.webView.getSelectedText(subject -> {
            if (!TextUtils.isEmpty(subject)) {
                this.webView.post(() -> startFragment(ShareBottomSheetFragment.newTextIntent(getString(R.string.share_subject_app), subject)));
            }
        });
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    public boolean interceptBack() {
        return false;
    }

    @Override
    public void onRefresh() {
        reloadPage();
    }

    @Override
    protected String getPageName() {
        return this.url;
    }

    @Override
    public boolean shouldDismiss() {
        return false;
    }

    /**
     * Returns what handleBack(true) returns: true when a back alert was shown or history went
     * back, false when there is no history left and nothing was closed.
     */
    @Override
    public boolean canDismiss() {
        return this.handleBack(true);
    }

    /**
     * The WebView state is nested under "saved_webview_state", the key onViewCreated restores
     * from.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Bundle webViewBundle = new Bundle();
        this.webView.saveState(webViewBundle);
        savedInstanceState.putBundle("saved_webview_state", webViewBundle);
    }

    /**
     * Does nothing once onDestroy has cleared the WebView. While an app promotion url exists,
     * download urls are not loaded, because downloads use that url instead.
     */
    protected void loadUrl(String url) {
        if (this.webView != null) {
            if (AdDownloadManager.isDownloadUrl(url)) {
                if (this.appPromotionUrl != null) {
                    return;
                }
            }

            this.webView.loadUrl(url);
        }
    }

    /**
     * Uses the share info supplied by the page's web actions, filling a missing default link with
     * the current url and title; without any, a new info holding just that link is shared.
     */
    protected void share() {
        WebShareInfo shareInfo = null;
        if (this.actionsResolver != null) {
            shareInfo = this.actionsResolver.getShareInfo();
            if (shareInfo != null && shareInfo.getDefaultLink() == null) {
                shareInfo.setDefaultLink(new Link(this.webView.getUrl(), this.webView.getTitle(), null, null));
            }
        }

        if (shareInfo == null) {
            shareInfo = new WebShareInfo();
            shareInfo.setDefaultLink(new Link(this.webView.getUrl(), this.webView.getTitle(), null, null));
        }

        startFragment(ShareBottomSheetFragment.newIntent(new WebShareWrapper(shareInfo)));
        Analytics.action(Action.Type.Share).setElementType(Element.Type.Button).build();
    }

    @Override
    public void onActionModeHidden() {

    }

    /**
     * The script string is given to loadUrl, posted so that it runs through the WebView's queue.
     */
    @Override
    public void executeScript(String script) {
        if (this.webView != null) {
            this.webView.post(() -> this.webView.loadUrl(script));
        }
    }

    /**
     * Loads the url directly in the WebView whenever the view still exists.
     */
    @Override
    public void onInterruptLoadUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }
}

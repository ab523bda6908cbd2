/*
 * Hosts a web page inside a toolbar fragment. onCreate turns the router arguments into a URL and
 * takes any cached ad data. onViewCreated builds a WebViewHost through MercuryManager, stacks it
 * over an error placeholder inside a pull-to-refresh layout, and posts the first load. Navigation
 * passes through WebClient, which routes app schemes, sign-in links and form completion before
 * letting ordinary pages load in place, while ChromeClient returns titles and file-chooser
 * requests. The ad, creative, brand and session id read in onCreate are shared by download
 * handling and conversion tracking. BridgeHandler receives calls from the page that toggle swipe
 * refresh, copy text or rewrite the toolbar menu.
 */
package com.zhihu.android.app.ui.fragment.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.event.WebFormDoneEvent;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.mercury.MercuryManager;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.ScrollHandler;
import com.zhihu.android.app.mercury.core.WebChromeHandler;
import com.zhihu.android.app.mercury.core.WebViewClientHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.plugin.AnnotatedPlugin;
import com.zhihu.android.app.mercury.preload.ZhihuWebViewHolder;
import com.zhihu.android.app.mercury.preload.BridgeMethod;
import com.zhihu.android.app.mercury.preload.DelegatingChromeClient;
import com.zhihu.android.app.mercury.preload.DelegatingWebViewClient;
import com.zhihu.android.app.router.RouterRequest;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.fragment.ZmCertHelper;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.ui.widget.FixRefreshLayout;
import com.zhihu.android.app.ui.widget.download.AdDownloadManager;
import com.zhihu.android.app.ui.widget.download.ApkDownloadController;
import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.app.ui.widget.webview.ActionWebView;
import com.zhihu.android.app.ui.widget.webview.WebViewActionMode;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.AdCache;
import com.zhihu.android.app.util.ClipboardHelper;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.LaunchAdManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsCore;
import com.zhihu.android.data.analytics.ViewBuilder;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.resource.R;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.LaunchInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh, download, back and action-mode interfaces itself, and onViewCreated
 * registers it with the web view's delegate for downloads and action mode.
 */
public class WebViewFragment2 extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener,
		DownloadListener, BackHandler, ZhihuWebViewHolder.ActionModeListener, ParentFragment.Child {
	/**
	 * Key for the raw router URL read in onCreate; buildIntent writes the same literal rather than
	 * this constant, so the two must change together.
	 */
	private static final String KEY_ZHIHU_URL = "key_router_raw_url";
	/**
	 * Request codes for the image chooser; ChromeClient picks one by SDK level and
	 * onActivityResult matches it to the callback stored for that level.
	 */
	private static final int REQUEST_FILE_CHOOSER = 1;
	private static final int REQUEST_FILE_CHOOSER_LOLLIPOP = 100;
	protected String url;
	/**
	 * Parcelable passed in through buildIntent; it is only used to build the WebFormDoneEvent
	 * posted when the page navigates to the form-done URL.
	 */
	private Data extraData;
	private Ad ad;
	/**
	 * Taken from AdCache under the raw URL, or else the ad's first creative; null when no ad came
	 * with the page, which turns trackConversion into a no-op.
	 */
	private Ad.Creative creative;
	/**
	 * Taken from AdCache, or else the ad's brand; handleDownload only shows its own download UI
	 * when this brand has both a name and a logo.
	 */
	private Ad.Brand brand;
	/**
	 * Starts as the analytics session id and is overwritten in shouldOverrideUrlLoading with the
	 * URL of the page being left.
	 */
	private String sessionId;
	/**
	 * When set, it replaces the URL in onDownloadStart, and loadPage skips loading APK URLs.
	 */
	protected String promotionUrl;
	protected RelativeLayout container;
	protected WebViewHost webView;
	protected FixRefreshLayout refreshLayout;
	protected WebViewClientHandler webClient;
	protected WebChromeHandler chromeClient;
	/**
	 * Pending chooser callbacks, one per SDK path; each is cleared after delivery so a result is
	 * reported only once.
	 */
	private ValueCallback<Uri> uploadCallback;
	private ValueCallback<Uri[]> uploadCallbackLollipop;
	private EmptyHolder2 emptyHolder;
	private boolean openInternal = false;
	/**
	 * Set by the page through the bridge; while true, overscrolling past the top no longer
	 * re-enables pull-to-refresh.
	 */
	protected boolean swipeDisabled;
	private boolean pendingFlag = false;
	/**
	 * Set by showLoadError and cleared by loadPage and onRefresh; while true, onPageFinished and
	 * onReceivedTitle leave the web content hidden so the error placeholder stays on screen.
	 */
	private boolean loadError = false;
	private boolean canShare;
	private boolean overlay;
	/**
	 * Captured in onPrepareOptionsMenu, so it is null until the menu has been prepared once;
	 * clearMenu and the setNavRight bridge method depend on it.
	 */
	private Menu menu;
	private String emptyText = "";
	private boolean forceBrowser = false;
	private boolean isApk = false;
	private ApkDownloadController downloadHelper;
	private static ZmCertHelper zmCertHelper;

	/**
	 * Built from the raw URL; supplies the final URL, title, theme colour, menu type, search query
	 * and toolbar flag.
	 */
	private UrlHelper urlHelper;

	/**
	 * Shorthand for an intent with app id 0 and no extra data.
	 */
	public static ZHIntent buildIntent(String url, boolean canShare) {
		return buildIntent(url, canShare, 0, null);
	}

	/**
	 * Throws on a null or empty URL; the keys written here are the ones onCreate reads back, and
	 * the URL is also passed to ZHIntent itself.
	 */
	public static ZHIntent buildIntent(String url, boolean canShare, int appId,
			Data extras) {
		if (TextUtils.isEmpty(url))
			throw new NullPointerException("Url must not null.");
		Bundle data = new Bundle();
		data.putString("key_router_raw_url", url);
		data.putBoolean("extra_can_share", canShare);
		data.putInt("zh_app_id", appId);
		if (extras != null) {
			data.putParcelable("extra_data", extras);
		}
		return new ZHIntent(WebViewFragment2.class, data, url);
	}

	/**
	 * Hides the web content and shows the placeholder in its place; 404 gets its own text and
	 * every other code the default message. Retry reloads through onRefresh and hides the
	 * placeholder, and the content returns once onPageFinished sees loadError cleared. The minimum
	 * height comes from getWebViewHeight, so the placeholder fills the visible area.
	 */
	private void showLoadError(int errorCode) {
		loadError = true;
		int iconRes = R.drawable.ic_error_light;
		int textRes = R.string.text_default_error_message_2;
		if (errorCode == 404)
			textRes = R.string.toast_404;
		EmptyHolder2.EmptyState emptyState = new EmptyHolder2.EmptyState(getContext(), iconRes, textRes,
				R.string.text_default_retry, false, (View view) -> {
					WebViewFragment2.this.onRefresh();
					emptyHolder.itemView.setVisibility(View.INVISIBLE);
				}, null);
		emptyState.setMinHeight(getWebViewHeight());
		emptyHolder.bindEmptyState(emptyState);
		webView.getContentView().setVisibility(View.INVISIBLE);
		emptyHolder.itemView.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the given ad's brand only when both its logo and name are non-empty; otherwise falls
	 * back to the brand field, which must then be non-null. handleDownload passes null only after
	 * checking that field's name and logo.
	 */
	private void applyBrand(Ad ad) {
		if (ad != null) {
			Ad.Brand adBrand = ad.brand;
			if (!TextUtils.isEmpty(adBrand.logo)
					&& !TextUtils.isEmpty(adBrand.name)) {
				downloadHelper.setIcon(adBrand.logo);
				downloadHelper.setName(adBrand.name);
				return;
			}
		}
		downloadHelper.setIcon(this.brand.logo);
		downloadHelper.setName(this.brand.name);
	}

	/**
	 * Sends the creative's conversion tracks under event name e; it does nothing without a
	 * creative, and the session id and URL may be null, as the page-load callbacks pass them.
	 */
	private void trackConversion(String e, String sessionId, String url) {
		if (creative != null)
			AdCache.sendTracksWithStatistics(getContext(), creative.conversionTracks, e,
					sessionId, url);
	}

	private String getTitle() {
		return urlHelper != null ? urlHelper.getTitle() : "";
	}

	/**
	 * May return null; onViewCreated checks for an empty value before parsing it as a colour.
	 */
	private String getThemeColor() {
		return urlHelper != null ? urlHelper.getThemeColor() : null;
	}

	/**
	 * Only sets the navigation icon, taking it from the helper, or the close icon when there is
	 * none.
	 */
	private void loadUrl() {
		if (urlHelper != null)
			urlHelper.applyNavigationIcon();
		else
			setCloseIcon();
	}

	/**
	 * Returns early when the fragment is not attached or there is no context. For a URL that
	 * AdDownloadManager does not treat as a download URL, a complete creative and brand produce a
	 * one-creative Ad that is downloaded in-app with the fragment's brand shown; otherwise the
	 * launch ad is marked skipped and the URL is handed to an external app. Recognised download
	 * URLs get an Ad built from the URL and creative. The host activity is cast to
	 * AppCompatActivity, so it must be one.
	 */
	private void handleDownload(Context context, String url) {
		if (this.isDetached() || !this.isAdded())
			return;
		if (context == null)
			return;
		if (!AdDownloadManager.isDownloadUrl(url)) {
			if (creative != null && brand != null && brand.name != null && brand.logo != null) {
				Ad ad = new Ad();
				ad.creatives = new ArrayList<>();
				ad.creatives.add(creative);
				ad.brand = brand;
				AdDownloadManager.getInstance().startAdDownload(
						(AppCompatActivity) this.getActivity(), url, ad,
						sessionId);
				applyBrand(null);
				downloadHelper.setUrl(url);
				downloadHelper.onDownloadRequested();
			} else {
				LaunchAdManager.getInstance().markLaunchAdSkipped();
				UrlRouter.openExternal(context, url);
			}
		} else {
			Ad ad = AdDownloadManager.createAdFromUrl(url, creative);
			AdDownloadManager.getInstance().startAdDownload(
					(AppCompatActivity) this.getActivity(), url, ad, sessionId);
			applyBrand(ad);
			downloadHelper.setUrl(url);
			downloadHelper.onDownloadRequested();
		}
	}

	private boolean handleScanUrl(String url) {
		// Exact match only; when this returns true, the caller pops this fragment after routing.
		if ("zhihu://scan/rescan".equals(url)) {
			ZhihuRouter.openUrl(getContext(), url);
			return true;
		} else
			return false;
	}

	private boolean handleAuthUrl(String url) {
		// Falls back to the initial URL when the web view has no current URL yet, e.g. during the
		// first navigation.
		String savedUrl;
		if (webView.getUrl() == null)
			savedUrl = this.url;
		else
			savedUrl = webView.getUrl();
		// Guests are sent to login with the link's "next" query parameter; signed-in users just
		// reload the saved page. Both schemes return true so routing stops here.
		if (url.startsWith("zhihu://signin")) {
			if (AccountHelper.isGuest())
				startFragment(NewLoginFragment.newIntent(Uri.parse(url)
						.getQueryParameter("next"), false));
			else
				loadPage(savedUrl);
			return true;
		} else if (url.startsWith("zhihu://signup")) {
			if (AccountHelper.isGuest())
				startFragment(NewLoginFragment.newIntent(Uri.parse(url)
								.getQueryParameter("next"),
						false));
			else
				loadPage(savedUrl);
			return true;
		} else
			return false;
	}

	@Override
	public void onDestroy() {
		Log.d("WebViewFragment", "onDestroy()");
		// The null check covers a view that was never created; release runs after super.onDestroy.
		super.onDestroy();
		if (webView != null)
			webView.release();
	}

	/**
	 * Paired with onPause: the download controller restores its state on resume and unregisters on
	 * pause; it is null until onViewCreated has run.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (this.downloadHelper != null)
			this.downloadHelper.restoreState();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.downloadHelper != null)
			this.downloadHelper.unregister();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// From API 21 on, FileChooserParams.parseResult turns the result into a Uri array (null
		// when cancelled); before that, a single Uri is returned, or null when cancelled or
		// without data.
		if (Build.VERSION.SDK_INT >= 21) {
			if (requestCode == REQUEST_FILE_CHOOSER_LOLLIPOP) {
				if (uploadCallbackLollipop != null) {
					uploadCallbackLollipop
							.onReceiveValue(WebChromeClient.FileChooserParams
									.parseResult(resultCode, data));
					uploadCallbackLollipop = null;
				}
			}
		} else {
			if (requestCode == REQUEST_FILE_CHOOSER) {
				if (uploadCallback != null) {
					Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null
							: data.getData();
					uploadCallback.onReceiveValue(result);
					uploadCallback = null;
				}
			} else {
				// Below API 21, any other request code shows the upload-failure toast.
				Toast.makeText(getContext(), R.string.upload_image_failed,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read before super.onCreate, because the helper must exist before the
		// rest of setup.
		String rawUrl = getArguments().getString(KEY_ZHIHU_URL);
		overlay = getArguments().getBoolean("extra_overlay", false);
		urlHelper = new UrlHelper(this, rawUrl);
		if (urlHelper.isValid()) {}
		super.onCreate(savedInstanceState);
		setMenuVisibility(true);
		setHasOptionsMenu(true);
		url = urlHelper.getUrl();
		// An empty URL from the helper is fatal, so buildIntent's check alone does not guarantee a
		// page.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("zh_url required!");
		}
		String path = Uri.parse(url).getPath();
		isApk = path != null && path.endsWith(".apk");
		canShare = getArguments().getBoolean("extra_can_share", true);
		extraData = getArguments().getParcelable("extra_data");
		ad = AdCache.popAd(rawUrl);
		creative = AdCache.popCreative(rawUrl);
		// Falls back to the ad's first creative only when the list is non-empty; otherwise it
		// stays null.
		if (creative == null)
			creative = (ad != null && ad.creatives != null && ad.creatives.size() > 0) ? ad.creatives.get(0)
					: null;
		brand = AdCache.popBrand(rawUrl);
		if (brand == null)
			brand = ad != null ? ad.brand : null;
		sessionId = Analytics.getSessionId();
		getResources().getString(R.string.preference_id_system_no_picture);
		// A non-empty app promotion URL on the creative becomes the URL used for downloads.
		if (creative != null
				&& !TextUtils.isEmpty(creative.appPromotionUrl)) {
			promotionUrl = creative.appPromotionUrl;
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		boolean showShare, showBrowser;
		super.onPrepareOptionsMenu(menu);
		String searchType = null;
		if (urlHelper != null) {
			searchType = urlHelper.getMenuType();
		}
		// Menu type decides visibility: "empty" hides both items, "share" shows share only when
		// allowed, and "search" always shows the browser item, recast below as a search icon.
		if ("empty".equals(searchType)) {
			showShare = false;
			showBrowser = false;
		} else if ("share".equals(searchType)) {
			showShare = canShare;
			showBrowser = false;
		} else if ("more".equals(searchType)) {
			showShare = false;
			// Same as the default rule: for a router URL with forceBrowser false, the browser item
			// is hidden; any other URL shows it.
			showBrowser = !(UrlRouter.isRouterUrl(url) && !forceBrowser);
		} else if ("search".equals(searchType)) {
			showShare = false;
			showBrowser = true;
		} else {
			showShare = canShare;
			showBrowser = !UrlRouter.isRouterUrl(url) || forceBrowser;
		}
		MenuItem item = menu.findItem(R.id.action_share);
		MenuItem browser = menu.findItem(R.id.action_open_with_browser);
		// Items may be missing after setNavRight or clearMenu has cleared the menu, hence the null
		// checks.
		if (item != null) {
			item.setVisible(showShare);
		}
		if (browser != null) {
			browser.setVisible(showBrowser);
			if (TextUtils.equals(searchType, "search")) {
				browser.setIcon(R.drawable.ic_book_search);
				browser.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
		}
		this.menu = menu;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Only inflates; which items are visible is decided in onPrepareOptionsMenu.
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.web_view, menu);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (FixRefreshLayout) view
				.findViewById(R.id.webfrg_refreshlayout);
		container = (RelativeLayout) view
				.findViewById(R.id.webview_bg);
		// Must run before the web view is added below and before WebClient and ChromeClient are
		// built, since their constructors read webView.
		initWebView(getContext());
		View emptyParent = getLayoutInflater().inflate(
				R.layout.recycler_item_empty, container, false);
		emptyHolder = new EmptyHolder2(emptyParent);
		ViewGroup.LayoutParams webViewParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The placeholder is added first, so the web view added after it is drawn above it; the
		// placeholder starts invisible.
		container.addView(emptyHolder.itemView,
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
		emptyHolder.itemView.setVisibility(View.INVISIBLE);
		container.addView(webView.getView(), webViewParams);
		downloadHelper = new ApkDownloadController(getContext(),
				container, url);
		// Reports a conversion with the controller's current URL when the download starts.
		downloadHelper
				.setListener(new ApkDownloadController.ActionAdapter() {
					@Override
					public void onStart() {
						trackConversion("dw_click_cancel", sessionId,
								downloadHelper.getUrl());
					}
				});
		if (isSystemBarEnabled()) {
			setTitle2(getTitle());
			if (!TextUtils.isEmpty(getThemeColor())) {
				// Color.parseColor throws IllegalArgumentException for an unknown colour string;
				// it is ignored and the default tint stays.
				try {
					setIconTint(Color.parseColor(getThemeColor()));
				} catch (IllegalArgumentException e) {
					// Ignored
				}
			}
			loadUrl();
		}
		refreshLayout.setOnRefreshListener(this);
		webClient = new WebClient();
		webView.setClientHandler(webClient);
		chromeClient = new ChromeClient();
		webView.setChromeHandler(chromeClient);
		webView.setActionModeListener((ZhihuWebViewHolder.ActionModeListener) this);
		webView.getDelegate().setDownloadListener((DownloadListener) this);
		// On a fresh start, the first load is posted to the view's queue so it runs after the
		// current pass; after recreation, the web view restores the history saved in
		// onSaveInstanceState instead.
		if (savedInstanceState == null) {
			webView.getView().post(new Runnable() {
				@Override
				public void run() {
					loadPage(url);
				}
			});
		} else {
			webView.getDelegate().restoreState(savedInstanceState.getBundle("saved_webview_state"));
		}
		if (promotionUrl != null) {}
		trackConversion("request_page", sessionId, url);
		// The bridge handler is registered last, once the refresh layout it toggles is in place.
		webView.register(new BridgeHandler());
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false means the action-mode menu is not updated here.
		return false;
	}

	@Override
	public void onPageVisible() {
		super.onPageVisible();
		// Fire-and-forget event with empty params, telling the page that this screen became
		// visible.
		BridgeMessage message = new BridgeMessage.BridgeMessageBuilder()
				.withNeedsResponse(false).withModule("base")
				.withAction("viewDidAppear").withFullName("base/viewDidAppear")
				.withParams(new JSONObject()).withWebView(webView).build();
		MercuryManager.getDispatcher().dispatch(message);
	}

	public void sendView() {
		String screenUri = getScreenUri();
		if (TextUtils.isEmpty(screenUri)
				|| !screenUri.startsWith("fakeurl://")) {
			return;
		}
		if (TextUtils.isEmpty(screenUri)) {
			throw new IllegalArgumentException("PageShow must not null.");
		}
		if ("SCREEN_NAME_NULL".equals(screenUri)) {
			return;
		}
		ViewBuilder builder = Analytics.view(screenUri);
		int zaId = getPageId();
		// A page id of -1 means no id, so the builder keeps none.
		if (zaId != -1)
			builder.id(zaId);
		builder.setView(getView()).build();
		CrashReporter.logContentViewEvent(screenUri);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_share) {
			showShareActionSheet();
		} else if (id == R.id.action_open_with_browser) {
			String searchType = null;
			if (urlHelper != null) {
				searchType = urlHelper.getMenuType();
			}
			// In "search" mode the browser item opens an in-app search with the helper's query;
			// otherwise the URL is opened externally.
			if ("search".equals(searchType)) {
				UrlRouter.openUrl(getContext(),
						"zhihu://search/" + urlHelper.getSearchQuery());
			} else {
				UrlRouter.openExternal(getContext(), url);
			}
		} else if (id == R.id.action_refresh) {
			webView.refresh();
		}
		// Every branch still falls through to super for the return value.
		return super.onOptionsItemSelected(item);
	}

	protected String getScreenUri() {
		return url;
	}

	protected void clearMenu() {
		// Does nothing before the menu has been prepared.
		if (menu != null) {
			menu.clear();
		}
	}

	protected void showShareActionSheet() {
		// Sharing is delegated to the page's share module through the bridge, then recorded as a
		// Share button event.
		BridgeMessage message = new BridgeMessage.BridgeMessageBuilder()
				.withModule("share").withAction("showShareActionSheet")
				.withFullName("share/showShareActionSheet").withNeedsResponse(false)
				.withWebView(webView).build();
		MercuryManager.getDispatcher().dispatch(message);
		AnalyticsCore.getInstance().recordEvent(Action.Type.Share, true, Element.Type.Button, null, null);
	}

	/**
	 * Visible content height minus vertical padding, minus 48dp when a toolbar is present; with
	 * 1920px height, no padding and 48dp at 144px, the result is 1776.
	 */
	protected int getWebViewHeight() {
		return this.webView.getContentView().getHeight()
				- this.webView.getContentView().getPaddingTop()
				- this.webView.getContentView().getPaddingBottom()
				- (handleBack() ? DisplayUtils2.dpToPixel(getContext(), 48.0F) : 0);
	}

	/**
	 * Synchronized and idempotent: the host is created only once, and later calls change nothing.
	 */
	public synchronized void initWebView(Context context) {
		if (webView == null) {
			webView = MercuryManager.getService().createPageContext(
					getArguments(),
					context);
			webView.setFragment((Fragment) this);
			webView.getView().setOnTouchListener(new View.OnTouchListener() {
				float startX, startY, endX, endY;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							startY = event.getY();
							startX = event.getX();
							break;
						case MotionEvent.ACTION_UP:
							endY = event.getY();
							endX = event.getX();
							// An upward swipe of more than 5px disables pull-to-refresh, so
							// scrolling content back does not start a refresh; a zero start
							// coordinate skips the check.
							if ((startX != 0 && startY != 0)
									&& startY - endY > 5) {
								if (refreshLayout.isEnabled())
									refreshLayout.setEnabled(false);
							}
							break;
						default:
							break;
					}
					// Returning false leaves the touch to the web view itself.
					return false;
				}
			});
			webView.setScrollHandler(new ScrollHandler() {
				@Override
				public void onScrollChanged(int scrollY, boolean clampedX, boolean clampedY) {
				}

				@Override
				public boolean onOverScrolled(int deltaX, int deltaY,
						int scrollX, int scrollY, int scrollRangeX,
						int scrollRangeY, int maxOverScrollX,
						int maxOverScrollY, boolean isTouchEvent) {
					// Overscrolling past the top re-enables refresh unless the page disabled it;
					// scrollY 0, deltaY -30 and maxOverScrollY 20 give -30 < -20, so it is
					// enabled.
					if (!swipeDisabled && scrollY + deltaY < -maxOverScrollY) {
						if (!refreshLayout.isEnabled())
							refreshLayout.setEnabled(true);
					}
					return false;
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return (ViewGroup) inflater.inflate(R.layout.fragment_webview2,
				parent, false);
	}

	protected void loadPage(String url) {
		// Clears the error flag so the next onPageFinished reveals the content again.
		loadError = false;
		if (webView != null) {
			// APK URLs are not loaded when a promotion URL is set; every other URL is loaded
			// directly.
			if (AdDownloadManager.isApkUrl(url)) {
				if (promotionUrl == null)
					webView.loadUrl(url);
			} else
				webView.loadUrl(url);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle webviewState = new Bundle();
		// Saved under the key that onViewCreated restores from; webView must already exist here.
		webView.getDelegate().saveState(webviewState);
		outState.putBundle("saved_webview_state", webviewState);
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// The promotion URL replaces the requested URL for both the download and its tracking.
		if (promotionUrl != null)
			url = promotionUrl;
		handleDownload(getContext(), url);
		trackConversion("dw_click_confirm", sessionId, url);
	}

	@Override
	public void onRefresh() {
		// Clearing the flag before refreshing lets the reloaded page become visible when it
		// finishes.
		loadError = false;
		if (webView != null)
			webView.refresh();
	}

	public boolean handleBack() {
		// True only when the helper reports a toolbar; getWebViewHeight uses the same test.
		return urlHelper != null && urlHelper.hasToolbar();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
		// Installs a theme listener on an ActionWebView that posts a text share sheet when a
		// non-empty value arrives.
		if (webView.getView() instanceof ActionWebView) {
			((ActionWebView) webView.getView())
					.setThemeChangedListener(new WebViewActionMode.ThemeChangedListener() {
						@Override
						public void onThemeChanged(String browserTheme) {
							if (!TextUtils.isEmpty(browserTheme)) {
								webView.getView().
										post(() -> startFragment(ShareBottomSheetFragment.newTextIntent(getString(R.string.share_subject_app), browserTheme)));
							}
						}
					});
		}
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public boolean shouldDismiss() {
		return false;
	}

	@Override
	public boolean canDismiss() {
		List<Fragment> stack = getFragmentManager().getFragments();
		int stackCount = stack.size();
		// When the fragment below is also a WebViewFragment2, its page is told about this page's
		// URL through base/backFromHybridURL before deciding.
		if (stackCount > 1) {
			Fragment peek = stack.get(stackCount - 2);
			if (peek instanceof WebViewFragment2) {
				JSONObject message = new JSONObject();
				try {
					message.put("lastURL", webView.getUrl());
					MercuryManager
							.getDispatcher()
							.createRequest(((WebViewFragment2) peek).webView,
									"base", "backFromHybridURL", message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Going back in web history returns true and keeps this fragment; false lets it be
		// dismissed.
		if (webView.getDelegate().canGoBack()) {
			webView.getDelegate().goBack();
			return true;
		} else
			return false;
	}

	/**
	 * Methods are matched to page calls by the action names in their BridgeMethod annotations; UI
	 * changes are posted to the web view so they run on the UI thread.
	 */
	protected class BridgeHandler extends AnnotatedPlugin {
		@BridgeMethod(action = "base/disableSwipeRefresh")
		public void disableSwipeRefresh(BridgeMessage message) {
			message.getWebView().getView()
					.post(() -> {
						// Recorded so the overscroll handler in initWebView will not turn refresh
						// back on.
						swipeDisabled = true;
						refreshLayout.setEnabled(false);
					});
		}

		@BridgeMethod(action = "base/enableSwipeRefresh")
		public void enableSwipeRefresh(BridgeMessage message) {
			message.getWebView().getView()
					.post(() -> {
						swipeDisabled = false;
						refreshLayout.setEnabled(true);
					});
		}

		@BridgeMethod(action = "ad/copy")
		public void copy(BridgeMessage message) {
			JSONObject params = message.getParams();
			try {
				// A missing text copies an empty string; any exception is only printed.
				ClipboardHelper.copyToClipboard(getHostActivity(),
						params.optString("text", ""));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@BridgeMethod(action = "ad/ZMCert")
		public void zmCert(BridgeMessage message) {
			// Runs only when the shared static helper has been set.
			if (zmCertHelper != null)
				zmCertHelper.startCert(getHostActivity(), message);
		}

		@BridgeMethod(action = "ui/setNavRight")
		public void setRight(BridgeMessage message) {
			final JSONObject params = message.getParams();
			final String text = params.optString("text");
			// Non-empty text replaces the whole menu with one item; the message is marked
			// synchronous with event type "next", and a tap sends an empty result back through
			// handleMessage. Empty text only clears the menu. Either way the menu must already
			// have been prepared.
			if (!TextUtils.isEmpty(text)) {
				message.setEventType("next");
				message.setSynchronous(true);
				message.getWebView().getView()
						.post(() -> {
							menu.clear();
							menu.add(text).setVisible(true)
									.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
									.setOnMenuItemClickListener((item) -> {
										message.setResult(new JSONObject());
										message.getWebView().handleMessage(message);
										return true;
									});
						});
			} else {
				message.getWebView().getView()
						.post(() -> menu.clear());
			}
		}
	}

	/**
	 * Built with the web view, so it can only be constructed after initWebView.
	 */
	protected class WebClient extends DelegatingWebViewClient {
		public WebClient() {
			super(WebViewFragment2.this.webView);
		}

		@Override
		public void onReceivedError(WebViewDelegate view, int errorCode,
				String description, String failingUrl) {
			// The placeholder is shown only when the failure is for the current page; tracking
			// happens in every case.
			if (failingUrl.equals(webView.getUrl()))
				showLoadError(errorCode);
			trackConversion("request_page_fail", sessionId, failingUrl);
			trackConversion("load_page_fail", null, null);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedResourceError(WebViewDelegate view,
				WebResourceRequest request, WebResourceError error) {
			// Only main-frame failures on API 23 and later show the placeholder; sub-resource
			// errors are still tracked.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& request.isForMainFrame()) {
				showLoadError(error.getErrorCode());
			}
			trackConversion("request_page_fail", sessionId, view.getUrl());
			trackConversion("load_page_fail", null, null);
			super.onReceivedResourceError(view, request, error);
		}

		@Override
		public void onReceivedHttpError(WebViewDelegate view,
				WebResourceRequest request, WebResourceResponse errorResponse) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& request.isForMainFrame()) {
				// The HTTP status is passed on, so a 404 shows the not-found text.
				showLoadError(errorResponse.getStatusCode());
			}
			trackConversion("request_page_fail", sessionId, view.getUrl());
			trackConversion("load_page_fail", null, null);
			super.onReceivedHttpError(view, request, errorResponse);
		}

		@Override
		public void onPageStarted(WebViewDelegate view, String url,
				Bitmap favicon) {
			// Shows the refresh spinner for every page start; onPageFinished hides it.
			refreshLayout.setRefreshing(true);
			trackConversion("load_page", null, null);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebViewDelegate view, String url) {
			// True means this method handled the URL; false lets the web view load it. The
			// superclass delegate gets the first chance.
			boolean handled = true;
			if (!super.shouldOverrideUrlLoading(view, url)) {
				sessionId = webView.getUrl();
				trackConversion("request_page", sessionId, url);
				if (webView.getUrl() != null) {
					String host = Uri.parse(webView.getUrl()).getHost();
					if (host != null && host.contains("zhihu.com")) {
					}
				}
				// Caches the creative under URLs the router can open, so a screen opened for that
				// URL can take it, as onCreate here does.
				if (ZhihuRouter.canOpenUrl(url))
					AdCache.putCreative(url, creative);
				if (handleScanUrl(url)) {
					WebViewFragment2.this.popBack();
				} else if (!handleAuthUrl(url)) {
					if (url.startsWith("zhihu://webviewform/done")) {
						RxBus.getInstance().post(new WebFormDoneEvent(extraData));
						WebViewFragment2.this.popBack();
					} else if (!url.contains("zh_forcehybrid=1")
							&& ZhihuRouter.openRequestDefault(
							WebViewFragment2.this.getActivity(),
							RouterRequest.newBuilder(Uri.parse(url))
									.setOverlay(overlay).build())) {
						AnalyticsCore
								.getInstance()
								.recordLaunch(LaunchInfo.Source.Scheme,
										AppHolder.instance.getPackageName(), url);
					} else if (!TextUtils.isEmpty(url)
							&& url.matches("https?://([0-9a-zA-Z][0-9a-zA-Z_\\-\\.]*\\.)?zhihu\\.com(/?|/.*)")) {
						if (openInternal) {
							ZHIntent zhIntent = WebViewFragment.buildIntent(url, true);
							zhIntent.setOverlay(overlay);
							zhIntent.setPopSelf(false);
							zhIntent.setHideKeyboard(true);
							WebViewFragment2.this.startFragment(zhIntent);
						} else {
							handled = false;
						}
					} else if (!url.startsWith("http") && !url.startsWith("https")
							&& !url.startsWith("zhihu")) {
						UrlRouter.openExternalWithFallback(WebViewFragment2.this.getContext(), url, false);
					} else {
						handled = false;
					}
				}
			}
			return handled;
		}

		@Override
		public void onPageFinished(WebViewDelegate view, String url) {
			// Reveals the content only if no error was recorded during this load.
			if (!loadError
					&& webView.getContentView().getVisibility() != View.VISIBLE) {
				webView.getContentView().setVisibility(View.VISIBLE);
			}
			refreshLayout.setRefreshing(false);
			trackConversion("pageshow", url, null);
			super.onPageFinished(view, url);
		}

		@Override
		public void onLoadCompleted(WebViewDelegate view, String url) {
			super.onLoadCompleted(view, url);
		}

		@Override
		public void onReceivedTitle(WebViewDelegate view, String title) {
			// A received title also counts as proof the page is showing, unless an error was
			// recorded.
			if (!loadError
					&& webView.getContentView().getVisibility() != View.VISIBLE) {
				webView.getContentView().setVisibility(View.VISIBLE);
			}
			super.onReceivedTitle(view, title);
			trackConversion("page_visible", title, null);
		}
	}

	/**
	 * Built from the web view's delegate, so it too needs initWebView to have run.
	 */
	protected class ChromeClient extends DelegatingChromeClient {
		public ChromeClient() {
			super(WebViewFragment2.this.webView.getDelegate());
		}

		@Override
		public void onFileChooserRequest(final ValueCallback callback,
				boolean multiple) {
			// The callback is stored by SDK level, and onActivityResult answers it when the image
			// picker returns under the matching request code.
			if (Build.VERSION.SDK_INT >= 21)
				uploadCallbackLollipop = callback;
			else
				uploadCallback = callback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			WebViewFragment2.this.startActivityForResult(Intent.createChooser(i,
					getString(R.string.file_chooser_title)), Build.VERSION.SDK_INT >= 21
					? REQUEST_FILE_CHOOSER_LOLLIPOP : REQUEST_FILE_CHOOSER);
		}

		@Override
		public void onProgressChanged(WebViewDelegate view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebViewDelegate view, String title) {
			// The page title is used only when the helper gave no title and the system bar is
			// enabled.
			if (isSystemBarEnabled() && TextUtils.isEmpty(getTitle())) {
				setTitle2(title);
			}
			super.onReceivedTitle(view, title);
		}
	}
}

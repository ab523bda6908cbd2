/*
 * Owns one ZhihuWebView and manages its life cycle for preloading and reuse behind
 * WebViewDelegate. The view is configured once at construction and then attached to a page.
 * Afterwards it is either detached, which raises pendingReloads so loadPage can skip one reload of
 * the same URL, or recycled to about:blank with its clients removed, or destroyed. prepareForReuse
 * tallies preloadReady outcomes in static counters. A holder that is attached or destroyed is not
 * available.
 */
package com.zhihu.android.app.mercury.preload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;

import com.zhihu.android.app.mercury.MercuryFactory;
import com.zhihu.android.app.mercury.core.ScrollHandler;
import com.zhihu.android.app.mercury.core.WebChromeHandler;
import com.zhihu.android.app.mercury.core.WebSettings2;
import com.zhihu.android.app.mercury.core.WebViewClientHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.webview.WebViewResources;

import java.util.Map;

public class ZhihuWebViewHolder implements WebViewDelegate {

  /**
   * Shared by every holder in the process and only increased by prepareForReuse, so they count
   * reuse outcomes overall, not per view.
   */
  static int hits;
  static int misses;
  /**
   * Set from outside through setPreloadReady and read by prepareForReuse to decide between a hit
   * and a miss.
   */
  boolean preloadReady;
  /**
   * 离开（detach）的次数，回到同一 url 时据此跳过一次重复加载.
   */
  int pendingReloads;
  private boolean destroyed;
  /**
   * Bound to the main looper, so the delayed history clearing in recycle runs on the UI thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  boolean reusable = false;
  private ZhihuWebView webView;
  private WebSettings2 settingsWrapper;

  public ZhihuWebViewHolder(Context activity) {
    this(activity, null);
  }

  public ZhihuWebViewHolder(Context activity, WebViewHost host) {
    // The view is built from the application context wrapped in a scrollbar theme; the given
    // context is used only in initWebView, for font scale and the cache directory.
    this.webView = new ZhihuWebView(
        new ContextThemeWrapper(MercuryFactory.getService().getApplication(),
            WebViewResources.WebViewIds.ScrollbarWebView));
    settingsWrapper = new WebSettingsWrapper(webView.getSettings());
    initWebView(activity);
  }

  private void initWebView(Context activity) {
    getSettings().setUseWideViewPort(true);
    getSettings().setLoadWithOverviewMode(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    setHorizontalScroll(false);
    // Text autosizing is turned on only when the system font scale is exactly 1; at any other
    // scale the default layout stays.
    if (activity.getResources().getConfiguration().fontScale == 1f) {
      getSettings().setLayoutMode(WebSettings2.LayoutMode.TEXT_AUTOSIZING);
    }
    getSettings().setTextZoom(100);
    getSettings().setAppCacheEnabled(true);
    getSettings().setAppCachePath(activity.getCacheDir().getPath());
    getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    getSettings().setDatabaseEnabled(true);
    getSettings().setDomStorageEnabled(true);
    getSettings().setSaveFormData(true);
    getSettings().setDefaultTextEncodingName("UTF-8");
    getSettings().setDisplayZoomControls(false);
    getSettings().setJavaScriptEnabled(true);
  }

  @Override
  public WebBackForwardList saveState(Bundle instanceState) {
    return webView.saveState(instanceState);
  }

  @Override
  public void recycle() {
    // Only a holder that is neither attached nor destroyed is reset.
    if (isAvailable()) {
      loadUrl("about:blank");
      PageLog.debug("preload", "toBeRemoved==" + this.hashCode());
      if (webView.getParent() != null) {
        ((ViewGroup) webView.getParent()).removeView(webView);
      }
      // History is cleared a second later on the main thread rather than at once, after the
      // about:blank load has been started.
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          webView.clearHistory();
        }
      }, 1000);
      // Dropping the clients and the zhihuNativeApp interface leaves the recycled view with no
      // link to the page that used it.
      webView.setWebViewClient(null);
      webView.setWebChromeClient(null);
      webView.removeJavascriptInterface("zhihuNativeApp");
    }
  }

  @Override
  public void setDownloadListener(DownloadListener listener) {
    webView.setDownloadListener(listener);
  }

  @Override
  public void setChromeClient(WebChromeHandler chromeClient) {
    webView.setWebChromeClient(new PageChromeClient(this, chromeClient));
  }

  @Override
  public void setWebViewClient(WebViewClientHandler webViewClient) {
    webView.setWebViewClient(new PageWebViewClient(this, webViewClient));
  }

  @Override
  public void setScrollCallback(ScrollHandler.ScrollCallback webViewFragment) {
    webView.scrollCallback = webViewFragment;
  }

  @Override
  public void setScrollHandler(ScrollHandler pageTabHost) {
    webView.scrollHandler = pageTabHost;
  }

  @Override
  public void setActionModeListener(ActionModeListener actionModeListener) {
    webView.setActionModeWebViewListener(actionModeListener);
  }

  @SuppressLint("JavascriptInterface")
  @Override
  public void addJsInterface(Object object, String name) {
    webView.addJavascriptInterface(object, name);
  }

  @Override
  public void loadUrl(String url) {
    webView.loadUrl(url, null);
  }

  @Override
  public void evaluateJs(String script, ValueCallback<String> resultCallback) {
    webView.evaluateJavascript(script, resultCallback);
  }

  @Override
  public void loadPage(String url, Map<String, String> additionalHttpHeaders) {
    // After loading A, one detach sets pendingReloads to 1, so loadPage(A) skips the load and
    // drops the count to 0, and the next loadPage(A) loads again. After two detaches the count is
    // 2, so A reloads and the count stays 2. A different URL always loads and resets the count.
    if (!url.equals(webView.getUrl())) {
      webView.loadUrl(url, additionalHttpHeaders);
      PageLog.debug("preload", "do something !equals" + this.hashCode());
      pendingReloads = 0;
    } else if (pendingReloads == 1) { //离开后回到同一 url，跳过这一次重复加载
      pendingReloads--;
      PageLog.debug("preload", "do nothing" + "preloadInt == 1" + this.hashCode());
    } else {
      PageLog.debug("preload", "do something" + "equals loadUrl" + this.hashCode());
      webView.loadUrl(url, additionalHttpHeaders);
    }
  }

  @Override
  public boolean setReusable(boolean reusable) {
    this.reusable = reusable;
    return this.reusable;
  }

  @Override
  public WebBackForwardList restoreState(Bundle instanceState) {
    return webView.restoreState(instanceState);
  }

  @Override
  public void setPreloadReady(boolean preloadReady) {
    this.preloadReady = preloadReady;
  }

  @Override
  public boolean prepareForReuse() {
    // A view that is not on about:blank is sent there and logged as an error, but the method goes
    // on and still clears history.
    if (!"about:blank".equals(webView.getUrl())) {
      loadUrl("about:blank");
      PageLog.error("preload", "toBeReuse To Bad url is not about:blank==" + this.hashCode());
    } else {
      PageLog.debug("preload", "toBeReuse hashcode:" + this.hashCode());
    }
    String historySize = "" + webView.copyBackForwardList().getSize();
    PageLog.debug("preload", "toBeReuse BackForwardList:" + historySize);
    webView.clearHistory();
    if (!isPreloadReady()) {
      PageLog.debug("preload", "toBeReuse To Bad  about:blank is not finished");
    }
    // Readiness is read once for both the counters and the return value; three reuses with two
    // ready give hit=2 and miss=1.
    boolean ready = isPreloadReady();
    // 统计预加载的命中与未命中次数
    if (ready) {
      hits++;
    } else {
      misses++;
    }
    PageLog.debug("preload", "toBeReuse: hit= " + hits + ";miss=" + misses);
    return ready;
  }

  public void setHorizontalScroll(boolean scroll) {
    webView.setHorizontalScrollBarEnabled(scroll);
  }

  @Override
  public boolean isReusable() {
    return this.reusable;
  }

  @Override
  public boolean isAvailable() {
    //noinspection SimplifiableIfStatement
    if (webView.getParent() != null || destroyed) {
      return false;
    }
    return true;
  }

  @Override
  public void destroy() {
    PageLog.debug("preload", "destroy" + getUrl());
    // Set first, so isAvailable reports false from here on and recycle leaves the destroyed view
    // alone.
    destroyed = true;
    webView.stopLoading();
    webView.onPause();
    webView.clearHistory();
    WebSettings settings = webView.getSettings();
    settings.setSupportZoom(false);
    settings.setDisplayZoomControls(false);
    webView.setVisibility(View.GONE);
    webView.removeAllViews();
    webView.destroyDrawingCache();
    webView.destroy();
  }

  @Override
  public void detach() {
    // Only an attached view counts as a leave, so each attachment adds at most one to the count.
    if (webView.getParent() != null) {
      PageLog.debug("preload", "exit==" + this.hashCode());
      ((ViewGroup) webView.getParent()).removeView(webView);
      ++pendingReloads;
    }
  }

  @Override
  public boolean canGoBack() {
    return webView.canGoBack();
  }

  @Override
  public void goBack() {
    webView.goBack();
  }

  @Override
  public String getUrl() {
    return webView.getUrl();
  }

  @Override
  public String getTitle() {
    return webView.getTitle();
  }

  @Override
  public void onResume() {
    webView.onResume();
  }

  @Override
  public WebSettings2 getSettings() {
    return settingsWrapper;
  }

  @Override
  public View getView() {
    return webView;
  }

  @Override
  public boolean isPreloadReady() {
    return preloadReady;
  }

  /**
   * Passed to the web view through setActionModeWebViewListener.
   */
  public interface ActionModeListener {

     boolean onPrepareActionMode(ActionMode mode, Menu menu);

     void onShow();

     void onHide();

     void onDismiss();
  }
}

/*
 * Tracks one page's load from the client-handler side. It stamps HybridMonitor times as navigation
 * starts, commits and finishes, reports load errors to the monitor, and sends an analytics event
 * for each start once the host has a URL. It also flips the delegate's preload-ready flag around
 * about:blank loads. Every override calls super last, so the DelegatingWebViewClient chain still
 * sees each event.
 */
package com.zhihu.android.app.mercury.preload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.MonitorBuilder;
import com.zhihu.android.data.analytics.ViewBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.HybridErrorInfo;
import com.zhihu.za.proto.MonitorInfo;

public class PageLoadTracker extends DelegatingWebViewClient {
    private WebViewHost          host;
    private HybridMonitor        monitor;
    /**
     * Only removed here: onDestroy detaches it from the content view's tree observer if one is
     * set.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    public PageLoadTracker(WebViewHost host) {
        super(host);
        this.host = host;
        this.monitor = host.getMonitor();

    }

    @Override
    public void onDestroy() {
        if (preDrawListener != null) {
            host.getContentView().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            this.preDrawListener = null;
        }
        super.onDestroy();
    }

    private int errorCount = 0;
    @Override
    public void onReceivedError(WebViewDelegate view, int errorCode, String description, String failingUrl) {
        host.getMonitor().reportError(HybridErrorInfo.ErrorType.DidFailProvisionalNavigation, String.valueOf(errorCode), description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedResourceError(WebViewDelegate view, WebResourceRequest request, WebResourceError error) {
        // WebResourceError's code and description getters need API 23, so older versions report
        // nothing here but still forward the event.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null){
            host.getMonitor().reportError(HybridErrorInfo.ErrorType.DidFailProvisionalNavigation, String.valueOf(error.getErrorCode()), String.valueOf(error.getDescription()));
        }
        super.onReceivedResourceError(view, request, error);
    }

    @Override
    public void onPageStarted(WebViewDelegate view, String url, Bitmap favicon) {
        monitor.provisionalNavTimestamp = System.currentTimeMillis();
        PageLog.debug("page", "onPageStarted" + url);
        // Any real navigation clears readiness. In this class, only an about:blank finish sets it
        // again, so a view counts as ready after its blank load completes.
        if (!"about:blank".equals(url)) {
            view.setPreloadReady(false);
        }
        if(!TextUtils.isEmpty(host.getUrl())){
            // A monitor event is sent when a fake URL exists or the sequence is 1; otherwise a
            // view event tied to the page's view is sent. Nothing is sent while the host has no
            // URL yet.
            if(!TextUtils.isEmpty(host.getMonitor().fakeUrl) || host.getMonitor().sequence == 1){
                MonitorInfo ap = new MonitorInfo.Builder().build();
                MonitorBuilder monitorBuilder = Analytics.monitorInfo(ap).setActionType(Action.Type.Load)
                        .setMonitorId(host.getUrl());
                monitorBuilder.build();
            }else {
                ViewBuilder zaViewBuilder = Analytics.view(host.getUrl());
                zaViewBuilder.setView(host.getView()).build();
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebViewDelegate view, String url) {
        PageLog.debug("preload", "onPageFinished" + url);
        if ("about:blank".equals(url)) {
            view.setPreloadReady(true);
        }
        // appearTimestamp is set only when still 0, while completeTimestamp is refreshed on every
        // finish before the launch time is reported. For example, a blank load finishing at t=100
        // and the real page at t=900 leave appear at 100 and complete at 900.
        if (host != null && monitor.appearTimestamp == 0) {
            monitor.appearTimestamp = System.currentTimeMillis();
        }
        monitor.completeTimestamp = System.currentTimeMillis();
        monitor.reportLaunchTime();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedTitle(WebViewDelegate view, String title) {
        // PageWebViewClient forwards onPageCommitVisible to onReceivedTitle, so behind that client
        // this also marks the commit point.
        monitor.commitTimestamp = System.currentTimeMillis();
        super.onReceivedTitle(view, title);
    }
}

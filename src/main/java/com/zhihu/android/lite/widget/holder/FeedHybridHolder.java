/*
 * Holds a WebView that loads the bound item's page URL. pauseHybrid lets the list pause it, and
 * the next bind resumes it before loading.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;
import android.webkit.WebView;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.model.HybridFeedItem;
import com.zhihu.android.sugaradapter.Layout;

/** A web card of the following feed: its page in a web view, paused with the list. */
@Layout(R.layout.recycler_item_feed_hybrid)
public class FeedHybridHolder extends BaseHolder<HybridFeedItem> {
    private final WebView webView;
    private FeedGroupHolder.FeedGroupListener groupListener;

    public FeedHybridHolder(View view) {
        super(view);
        webView = (WebView) view.findViewById(R.id.web);
    }

    public void setGroupListener(FeedGroupHolder.FeedGroupListener groupListener) {
        this.groupListener = groupListener;
    }

    public void pauseHybrid() {
        // Pauses the WebView through its onPause; onBindData resumes it.
        webView.onPause();
    }

    @Override
    protected void onBindData(HybridFeedItem data) {
        // Resumed before loading, since the list may have paused this recycled holder.
        webView.onResume();
        // The page loads again on every bind, even when the URL is unchanged.
        webView.loadUrl(data.getFeed().url);
    }
}

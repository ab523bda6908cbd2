package com.zhihu.android.app.ui.fragment.webview;

/** The job-listing pages: plain web pages, opened from their routes by the web URL they stand for. */
public class ZhaopinWebViewFragment extends WebViewFragment {
}

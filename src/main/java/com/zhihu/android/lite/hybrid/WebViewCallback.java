package com.zhihu.android.lite.hybrid;

import com.zhihu.android.app.mercury.preload.ScrollState;

/**
 * Callbacks a hybrid page host receives about loading, navigation, display state and errors.
 */
public interface WebViewCallback {
    void onLoadError(ShareException e) ;

    void onPageStarted();

    void onPageFinished();
    void onPageDestroyed();
    void onPageResumed();

    boolean canGoBack();
    boolean canGoForward();

    void setProgress(int progress);

    void setPageState(int color, boolean dark, boolean visible);

    void onScaleChanged(ScrollState from, float factor, float to);
    void onError(ShareException e);
    void reload();

}

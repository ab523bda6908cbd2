package com.zhihu.android.lite.hybrid;

import com.zhihu.android.app.mercury.preload.ScrollState;

/**
 * Callbacks a hybrid page host receives about loading, navigation, display state and errors.
 */
public interface WebViewCallback {
    void onLoadError(ShareException e) ;

    void onPageStarted();

    void onPageFinished();
    default void onPageDestroyed() { }
    default void onPageResumed() { }

    default boolean canGoBack() { return false; }
    default boolean canGoForward() { return false; }

    default void setProgress(int progress) { }

    default void setPageState(int color, boolean dark, boolean visible) { }

    void onScaleChanged(ScrollState from, float factor, float to);
    void onError(ShareException e);
    default void reload() { }

    /** The page asks to share the text selected in it. */
    void onShare();

    /** Whether the page's content may not be shared or acted on (under review, collaboration, gone). */
    boolean isContentRestricted();

    boolean hasNextAnswer();

    void onPageClosed();

    void onPageReleased();

    /** The page's content is shown; newProgress is the load progress. */
    void onPageLoaded(int newProgress);

    void onScrollChanged(int y, boolean scrollUp, boolean force);

}

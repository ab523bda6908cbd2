package com.zhihu.android.app.ui.activity;

/**
 * Callbacks of the main activity.
 */
public interface MainActivityCallbacks extends ActivityCallbacks {

    /**
     * Every MainActivityHelper callback comes down to this one refresh.
     */
    void refreshMainView();
}

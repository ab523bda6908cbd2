package com.zhihu.android.app.ui.widget.button.action;

/**
 * Helper listener to be notified about status changed
 */
public interface FollowStateListener {
    /**
     * Gets the state read after a successful request.
     */
    void onFollowStateChanged(int state);
}

/*
 * Declares two scroll callbacks and a nested ScrollCallback. ScrollCallback receives a ScrollState
 * together with a vertical velocity and delta, and a separate notice when scrolling stops.
 */
package com.zhihu.android.app.mercury.core;

import com.zhihu.android.app.mercury.preload.ScrollState;

public interface ScrollHandler {
    boolean onOverScrolled(int scrollX, int scrollY, int oldX, int oldY, int outAnimation, int inAnimation, int animation, int animation2, boolean window);

    void onScrollChanged(int animation, boolean workerCompat, boolean arch);

    public interface ScrollCallback {
        void onScrollTouch(ScrollState scrollState, float velocityY, float deltaY);

        void onScrollStop();
    }
}

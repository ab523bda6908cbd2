/*
 * Carries the context it was built with, fixed at construction and returned unchanged by
 * getContext.
 */
package com.zhihu.android.app.event;

import android.content.Context;

/**
 * The home key was pressed while the app was in front.
 */
public class HomeKeyEvent {
    private final Context context;

    public HomeKeyEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

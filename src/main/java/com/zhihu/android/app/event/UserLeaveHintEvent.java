/*
 * Holds the activity being left, set once at construction and returned unchanged by getActivity.
 */
package com.zhihu.android.app.event;

import android.app.Activity;

/**
 * The user is leaving the activity (home key, recent apps).
 */
public class UserLeaveHintEvent {
    private final Activity activity;

    public UserLeaveHintEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}

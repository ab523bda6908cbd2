package com.zhihu.android.app.ui.activity;

import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

/**
 * Contract between fragments and the activity hosting them: toolbar visibility and snackbar
 * lifecycle notifications.
 */
public interface ActivityCallbacks {

    Fragment getCurrentFragment();

    void onToolbarVisibilityChanged(boolean visibility, boolean animate);

    void onSnackbarShown(BaseTransientBottomBar.BaseCallback callback);

    void onSnackbarDismissed(BaseTransientBottomBar.BaseCallback callback);

    /** A page that wants to hear when the host's tabs change (the host that has tabs keeps it). */
    default void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
    }

    default void removeOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
    }
}

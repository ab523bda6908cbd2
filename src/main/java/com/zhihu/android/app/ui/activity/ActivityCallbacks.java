package com.zhihu.android.app.ui.activity;

import android.support.design.widget.BaseTransientBottomBar;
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
}

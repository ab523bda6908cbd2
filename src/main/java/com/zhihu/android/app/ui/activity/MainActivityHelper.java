/*
 * Static helpers that take a MainActivityCallbacks object. The toolbar-visibility and snackbar
 * helpers each just call refreshMainView on it and leave their other arguments unused.
 */
package com.zhihu.android.app.ui.activity;

import android.support.design.widget.BaseTransientBottomBar;

import com.zhihu.android.app.util.AppEnvironment;
import com.zhihu.android.base.util.log.Logger;

/**
 * Helper methods for `MainActivityCallbacks`.
 */
public abstract class MainActivityHelper {

    public static void warnDeprecatedCall(MainActivityCallbacks thisObj) {
        // The warning is logged only when running as a local module.
        if (AppEnvironment.isLocalModule()) {
            Logger.warn(
                    "Activity 已经拆了，请不要调用 MainActivity 中特定的方法");
        }
    }

    public static void onToolbarVisibilityChanged(MainActivityCallbacks thisObj, boolean isVisible, boolean notifyFragment) {
        thisObj.refreshMainView();
    }

    public static void onSnackbarShown(MainActivityCallbacks thisObj, BaseTransientBottomBar.BaseCallback callback) {
        thisObj.refreshMainView();
    }

    public static void onSnackbarDismissed(MainActivityCallbacks thisObj, BaseTransientBottomBar.BaseCallback callback) {
        thisObj.refreshMainView();
    }
}

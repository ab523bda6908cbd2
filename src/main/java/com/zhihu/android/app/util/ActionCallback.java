/*
 * Single-method callback for running an action that takes no arguments and returns no result.
 */
package com.zhihu.android.app.util;

public interface ActionCallback {
    void onAction();
}

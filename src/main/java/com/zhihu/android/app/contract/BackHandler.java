/*
 * Contract with a single check, canDismiss, that reports whether the implementer may be dismissed.
 */
package com.zhihu.android.app.contract;

public interface BackHandler {
    boolean canDismiss();
}

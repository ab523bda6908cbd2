/*
 * Called back once a cloud id is obtained; onFailure passes no cause.
 */
package com.zhihu.android.cloudid.util;

public interface CloudIdResultListener {
    void onSuccess(String cloudId);

    void onFailure();
}

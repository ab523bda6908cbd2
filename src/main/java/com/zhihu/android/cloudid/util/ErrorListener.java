package com.zhihu.android.cloudid.util;

/**
 * Receives any exception raised while the work runs.
 */
public interface ErrorListener {
    void onError(Exception e);
}

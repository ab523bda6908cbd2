/*
 * A single method, interceptBackPress, answers each back press with a boolean.
 */
package com.zhihu.android.app.iface;

/**
 * A page on top of a ParentFragment that may consume the back press itself.
 */
public interface BackPressInterceptor {
    boolean interceptBackPress();
}

/*
 * Returns its argument unchanged, and throws a NullPointerException with no message when the
 * argument is null.
 */
package com.zhihu.android.oauth.core;

public final class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}

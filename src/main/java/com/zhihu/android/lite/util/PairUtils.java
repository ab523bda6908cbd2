/*
 * Wraps the Pair constructor so its type arguments are inferred from the two values.
 */
package com.zhihu.android.lite.util;

import android.util.Pair;

public class PairUtils {
    public static <T, U> Pair<T, U> newPair(T key, U value) {
        return new Pair<>(key, value);
    }
}

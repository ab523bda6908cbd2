/*
 * Holds the shared default initializer, a no-op created at class load.
 */
package com.zhihu.android.lite.startup;

public final class Initializers {

    public static final ContextInitializer defaultInitializer;

    static {
        defaultInitializer = new NoOpInitializer();
    }

}

/*
 * Exposes the running application through a static instance, assigned when the framework
 * constructs it.
 */
package com.zhihu.android.module;

public class AppHolder extends android.support.multidex.MultiDexApplication {

    public static AppHolder instance;

    public AppHolder() {
        super();

        instance = this;
    }
}

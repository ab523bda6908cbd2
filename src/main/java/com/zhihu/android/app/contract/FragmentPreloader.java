/*
 * Static entry point that reads the shared fragment-name array into a local variable and then
 * returns.
 */
package com.zhihu.android.app.contract;

public abstract class FragmentPreloader {
    public static void preloadFragmentNames() {
        String[] strArr = FragmentNames.FRAGMENT_NAMES;
    }
}

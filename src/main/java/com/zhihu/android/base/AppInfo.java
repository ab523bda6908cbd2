package com.zhihu.android.base;

import com.zhihu.android.module.AppHolder;

public final class AppInfo {
    /**
     * Read once, during class initialisation. AppHolder.instance must already be set before the
     * first access, otherwise the NullPointerException surfaces as ExceptionInInitializerError and
     * the class stays unusable.
     */
    private static String packageName = AppHolder.instance.getPackageName();

    public static String getPackageName() {
        return packageName;
    }
}

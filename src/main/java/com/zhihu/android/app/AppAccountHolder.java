/*
 * One eager instance is created with the class and shared through getInstance. Callers read the
 * status with getUser and must handle null.
 */
package com.zhihu.android.app;

import com.zhihu.android.api.model.UserInfo;

/** Holds the signed-in member's account status (UserInfo) while the app runs; none until loaded. */
public class AppAccountHolder {
    private static final AppAccountHolder INSTANCE = new AppAccountHolder();

    private UserInfo user;

    public static AppAccountHolder getInstance() {
        return INSTANCE;
    }

    public UserInfo getUser() {
        return user;
    }
}

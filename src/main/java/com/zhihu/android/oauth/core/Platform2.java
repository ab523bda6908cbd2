/*
 * Lists the login platforms, each with a fixed integer value returned by getValue, with 0 for
 * UNSUPPORT.
 */
package com.zhihu.android.oauth.core;

public enum Platform2 {
    UNSUPPORT(0), WeChat(1), Weibo(2), QQ(3);

    private int mValue;

    private Platform2(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

}

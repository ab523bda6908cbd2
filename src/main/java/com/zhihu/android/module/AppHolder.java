package com.zhihu.android.module;

public class AppHolder extends android.support.d.b_2 {

    public static AppHolder instance;

    public AppHolder() {
        super();

        instance = this;
    }
}

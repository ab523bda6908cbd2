package com.zhihu.android.lite.setup;

import android.app.Application;

// The last step of the application's start; this build has nothing left to set up there.
public final class AppSetup {
    public static void init(Application application) {
    }
}

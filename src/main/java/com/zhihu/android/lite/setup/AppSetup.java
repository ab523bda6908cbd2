/*
 * A static setup step that hands the Application to the Weibo, QQ and WeChat helpers, in that
 * order. It keeps no state, so nothing here stops it from running twice.
 */
package com.zhihu.android.lite.setup;

import android.app.Application;

import com.zhihu.android.app.util.QqShareUtils;
import com.zhihu.android.app.util.WeChatShareUtils;
import com.zhihu.android.app.util.WeiboUtils;

// The last step of the application's start: registers the app with the Weibo, QQ and WeChat share
// platforms, whose share and sign-in calls refuse to run without the app's credentials.
public final class AppSetup {
    public static void init(Application application) {
        WeiboUtils.registerApp(application);
        QqShareUtils.shareToQq(application);
        WeChatShareUtils.register(application);
    }
}

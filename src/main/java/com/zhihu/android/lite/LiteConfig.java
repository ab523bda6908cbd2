/*
 * Static build settings: the push handlers to use, here a single MiPushHandler, and a default
 * ZHIntent that is left null.
 */
package com.zhihu.android.lite;

import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.push.PushHandler;
import com.zhihu.android.push.mipush.MiPushHandler;

public final class LiteConfig {

    public static final PushHandler[] PUSH_HANDLERS = new PushHandler[]{
            new MiPushHandler(),
    };

    public static final ZHIntent DEFAULT_INTENT = null;


}

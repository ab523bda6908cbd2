/*
 * Stand-in (not the app) for the MiPush channel, which can't be had: see VendorChannelStandIn
 * for what it does in its place.
 */
package com.zhihu.android.push.mipush;

import com.zhihu.android.push.PushHandler;
import com.zhihu.android.push.VendorChannelStandIn;

public class MiPushHandler extends VendorChannelStandIn implements PushHandler {

    public static final String NAME = "mipush";

    public MiPushHandler() {
        super(NAME);
    }
}

/*
 * Stand-in (not the app) for the Getui push channel, which can't be had: see
 * VendorChannelStandIn for what it does in its place.
 */
package com.zhihu.android.push.getui;

import com.zhihu.android.push.VendorChannelStandIn;

public class GetuiChannel extends VendorChannelStandIn {

    public static final String NAME = "getui";

    public GetuiChannel() {
        super(NAME);
    }
}

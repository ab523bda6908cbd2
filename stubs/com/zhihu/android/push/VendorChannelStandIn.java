/*
 * Stand-in (not the app): the vendor push services (Getui, MiPush) can't be had. Their client
 * libraries register the device with the vendor's cloud and, when a message arrives, the vendor's
 * service broadcasts it into the app, which hands it to the push callback. This class does the
 * same on the device side: registering succeeds at once, and a broadcast of
 * ACTION_MESSAGE (a data message) or ACTION_NOTIFICATION_CLICKED (a tap on a notification the
 * vendor showed) with the push JSON under EXTRA_PAYLOAD reaches the callback, as the vendor's
 * service would deliver it. No vendor cloud is contacted.
 */
package com.zhihu.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class VendorChannelStandIn implements PushChannel {

    public static final String EXTRA_PAYLOAD = "payload";

    private final String name;

    protected VendorChannelStandIn(String name) {
        this.name = name;
    }

    /** The action a vendor service broadcasts a data message with, e.g. "...push.getui.MESSAGE". */
    public static String actionMessage(String channel) {
        return "com.zhihu.android.push." + channel + ".MESSAGE";
    }

    public static String actionNotificationClicked(String channel) {
        return "com.zhihu.android.push." + channel + ".NOTIFICATION_CLICKED";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void register(Context context, PushCallback callback) {
        IntentFilter filter = new IntentFilter(actionMessage(name));
        filter.addAction(actionNotificationClicked(name));
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra(EXTRA_PAYLOAD);
                if (actionMessage(name).equals(intent.getAction())) {
                    callback.onMessage(name, context, data);
                } else {
                    callback.onNotification(name, context, data);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        callback.onRegisterSuccess(name);
    }
}

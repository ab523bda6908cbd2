/*
 * Receives push SDK callbacks. Registration results are only logged. Message and notification
 * payloads are parsed from JSON into a Push and handed to the PushNotifier singleton, with a
 * dispatch type that decides whether a notification is posted.
 */
package com.zhihu.android.lite.push;

import android.content.Context;

import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.api.event.PushSyncEvent;
import com.zhihu.android.push.PushCallback;
import com.zhihu.android.push.PushLogger;
import com.zhihu.android.push.model.Push;

public class PushListener implements PushCallback {

    @Override
    public void onRegisterSuccess(String from) {
        PushLogger.log("onRegisterSuccess from " + from);
    }

    @Override
    public void onRegisterFail(String from, String error) {
        PushLogger.log("onRegisterFail from " + from + "  ,error " + error);
    }


    @Override
    public void onMessage(String from, Context context, String data) {
        // Both the source and the payload must be non-null here, while onNotification below only
        // requires the payload.
        if (from != null && data != null) {
            try {
                PushLogger.log("get data from " + from + "  :  " + data);
                Push push = ActorConverter.fromJson(data, Push.class);
                // Type 0 makes PushNotifier post its own notification. After a successful
                // dispatch, a PushSyncEvent(true) goes out on the RxBus.
                PushNotifier.getInstance().dispatch(context, push, 0);
                RxBus.getInstance().post(new PushSyncEvent(true));
            } catch (Exception e) {
                // Parse or dispatch exceptions are printed and swallowed, so a bad payload does
                // not propagate out of the SDK callback.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotification(String from, Context context, String data) {
        if (data != null) {
            try {
                PushLogger.log("get data from " + from + "  :  " + data);
                Push push = ActorConverter.fromJson(data, Push.class);
                // Type 1 makes PushNotifier dispatch the routed intent directly instead of posting
                // a notification, and no sync event is posted on this path.
                PushNotifier.getInstance().dispatch(context, push, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

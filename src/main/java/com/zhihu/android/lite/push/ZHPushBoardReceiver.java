/*
 * Receives the broadcast sent when a posted push notification is tapped and hands the ZHIntent
 * stored under "intent_extra_zhintent" to MainApplication.
 */
package com.zhihu.android.lite.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.app.MainApplication;

public class ZHPushBoardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra makes getParcelableExtra return null, and that null is passed to
        // dispatchIntent.
        MainApplication.getInstance()
                .dispatchIntent((ZHIntent) intent.getParcelableExtra("intent_extra_zhintent"));
    }
}

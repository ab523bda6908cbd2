/*
 * Runs the same periodic work as an IntentService: each intent triggers AnalyticsCore's periodic
 * hook and then a log flush on the service's worker thread.
 */
package com.zhihu.android.data.analytics;

import android.app.IntentService;
import android.content.Intent;

import com.zhihu.android.data.analytics.util.Log2;

public class ZAPeriodicExecuteService extends IntentService {

    public ZAPeriodicExecuteService() {
        super(ZAPeriodicExecuteService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log2.log("ZA start Intent Service");
        AnalyticsCore.getInstance().onPeriodicExecute();
        LogUploader.flushLogs(this);
    }
}

/*
 * Processor that sends each log entry to the server on an RxJava IO thread and reports the outcome
 * through dispatch. Whether it counts as asynchronous depends on the realtime switch, which
 * isAsync reads from ConfigGate on every call.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;

import com.zhihu.android.data.analytics.util.ConfigGate;
import com.zhihu.android.data.analytics.util.Log2;
import com.zhihu.za.proto.ZaLogEntry;

class NetworkSender extends AsyncLogProcessor {
    private int batchSize = 10;
    protected Context context;

    public NetworkSender(Context context, int batchSize) {
        this.context = context;
        setBatchSize(batchSize);
    }

    /**
     * Clamps the value to 1..10: 0 becomes 1, 25 becomes 10 and 4 stays 4. Passing 10, the
     * default, skips the branch, which gives the same result.
     */
    private void setBatchSize(int batchSize) {
        if (this.batchSize != batchSize) {
            if (batchSize < 1)
                this.batchSize = 1;
            else if (batchSize > 10)
                this.batchSize = 10;
            else
                this.batchSize = batchSize;
        }
    }

    @Override
    public boolean isAsync() {
        return ConfigGate.isRealtimeEnabled(context, true);
    }

    @Override
    public void deliver(final ZaLogEntry entry) {
        io.reactivex.Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                boolean sended = ZAHttpClient.sendEntry(entry);
                dispatch(entry, sended);
                Log2.log("send ZALog 2 server:" + sended + " logType:" + entry.log_type);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }
}

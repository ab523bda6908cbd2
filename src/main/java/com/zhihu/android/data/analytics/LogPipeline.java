/*
 * Supplies the two processors of a log pipeline, a network sender built with the context and 10,
 * then a database sender, added in that order to the list ZaLogSender passes in.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;

import java.util.List;

/**
 * Registers the network and database processors of the log pipeline.
 */
class LogPipeline extends ZaLogSender {

    private NetworkSender uploadTask;
    private DatabaseSender cacheTask;

    public LogPipeline(Context context) {
        uploadTask = new NetworkSender(context, 10);
        cacheTask = new DatabaseSender();
    }

    @Override
    protected void addSenders(List<AsyncLogProcessor> processors) {
        processors.add(uploadTask);
        processors.add(cacheTask);
    }
}

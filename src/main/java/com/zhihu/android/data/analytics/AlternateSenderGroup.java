/*
 * Sender group that registers a DatabaseSender first and an UploadCheckTask (context, 1) second,
 * the reverse of DefaultSenderGroup's order; both are created once per group.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;

import java.util.List;

class AlternateSenderGroup extends ZaLogSender {
    private DatabaseSender localSender = new DatabaseSender();
    private AsyncLogProcessor remoteSender;

    public AlternateSenderGroup(Context context) {
        remoteSender = new UploadCheckTask(context, 1);
    }

    @Override
    protected void addSenders(List<AsyncLogProcessor> senders) {
        senders.add(localSender);
        senders.add(remoteSender);
    }
}

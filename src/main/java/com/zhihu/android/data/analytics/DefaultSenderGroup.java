/*
 * Sender group that registers an UploadCheckTask (context, 1) first and a DatabaseSender second;
 * addSenders appends the two in that order to the list it is given.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;

import java.util.List;

class DefaultSenderGroup extends ZaLogSender {
    private AsyncLogProcessor firstSender;
    private AsyncLogProcessor secondSender;

    public DefaultSenderGroup(Context context) {
        firstSender = new UploadCheckTask(context, 1);
        secondSender = new DatabaseSender();
    }

    @Override
    protected void addSenders(List<AsyncLogProcessor> senders) {
        senders.add(firstSender);
        senders.add(secondSender);
    }
}

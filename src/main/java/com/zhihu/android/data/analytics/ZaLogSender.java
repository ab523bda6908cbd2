/*
 * A subclass supplies the senders through addSenders. On first use they are linked so each passes
 * on to the next. process hands a non-null entry to the first sender, then asks the callback to
 * flush.
 */
package com.zhihu.android.data.analytics;

import com.zhihu.za.proto.ZaLogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of senders: each entry goes to the first one, and each passes on what it could not
 * handle. After an entry is handed on, the callback gets the chance of a periodic flush.
 */
abstract class ZaLogSender {
    interface ZaLogSenderCallback {
        void periodicFlush();
    }

    /**
     * Null until first() builds it, so addSenders runs once, on the first entry.
     */
    private List<AsyncLogProcessor> senders;
    private ZaLogSenderCallback callback;

    protected abstract void addSenders(List<AsyncLogProcessor> senders);

    void setCallback(ZaLogSenderCallback callback) {
        this.callback = callback;
    }

    /**
     * Synchronized so two threads sending the first entries together cannot build and link the
     * list twice. For senders A, B and C, A passes to B and B to C. addSenders must add at least
     * one sender, or get(0) throws.
     */
    private synchronized LogProcessor first() {
        if (senders == null) {
            senders = new ArrayList<>();
            addSenders(senders);
            for (int i = 0; i + 1 < senders.size(); i++) {
                senders.get(i).setNext(senders.get(i + 1));
            }
        }
        return senders.get(0);
    }

    public ZaLogEntry process(ZaLogEntry entry) {
        if (entry != null) {
            // The first sender's return value is dropped, and the entry passed in is what process
            // returns.
            first().process(entry);
            // The callback is optional. It is asked after every non-null entry, so deciding
            // whether a flush is due is left to it.
            if (callback != null) {
                callback.periodicFlush();
            }
        }
        return entry;
    }

    public void send(ZaLogEntry entry) {
        process(entry);
    }
}

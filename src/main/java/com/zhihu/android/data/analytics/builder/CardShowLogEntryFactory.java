/*
 * A log entry factory whose entries are all tagged with the CardShow log type.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ZaLogEntry;

public class CardShowLogEntryFactory extends ZaLogEntryFactory {

    @Override
    public ZaLogEntry.LogType getLogType() {
        return ZaLogEntry.LogType.CardShow;
    }

}

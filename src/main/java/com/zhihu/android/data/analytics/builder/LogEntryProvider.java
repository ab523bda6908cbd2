/*
 * Picks Ping as the log type; the rest of the entry comes from ZaLogEntryFactory.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ZaLogEntry;

/**
 * Builds the periodic entry that reports who uses the app and on which device.
 */
public class LogEntryProvider extends ZaLogEntryFactory {
    @Override
    public ZaLogEntry.LogType getLogType() {
        return ZaLogEntry.LogType.Ping;
    }
}

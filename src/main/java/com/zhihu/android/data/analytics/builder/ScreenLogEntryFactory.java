/*
 * Subclasses ZaLogEntryFactory so that every entry it makes is tagged with the PageShow log type.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ZaLogEntry;

public class ScreenLogEntryFactory extends ZaLogEntryFactory {
    @Override
    public ZaLogEntry.LogType getLogType() {
        return ZaLogEntry.LogType.PageShow;
    }
}

/*
 * A step that takes an entry and returns one. ZaLogSender ignores what its first step returns.
 */
package com.zhihu.android.data.analytics;

import com.zhihu.za.proto.ZaLogEntry;

/**
 * One step of the sender chain: it sends or stores an entry, or passes it on.
 */
interface LogProcessor {
    ZaLogEntry process(ZaLogEntry log);
}

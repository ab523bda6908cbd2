/*
 * Builds TimeInfo messages that pair a session start time, fixed at construction, with the clock
 * and timezone read at the moment build is called.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.TimeInfo;

import java.util.TimeZone;

/**
 * Builds the time info of an entry.
 */
public class TimeInfoProvider {
    /**
     * Set once and repeated unchanged in every message as first_openapp_timestamp.
     */
    private final long sessionStartTime;

    public TimeInfoProvider(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    /**
     * The clock and default timezone are read on each call, so two builds made apart carry
     * different timestamps.
     */
    public TimeInfo build() {
        return new TimeInfo.Builder().client_timestamp(System.currentTimeMillis())
                .client_timezone(TimeZone.getDefault().getID()).first_openapp_timestamp(sessionStartTime).build();
    }
}

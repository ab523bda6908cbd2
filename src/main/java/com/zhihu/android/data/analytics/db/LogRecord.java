/*
 * Plain mutable holder that LogDao fills from a row or writes into one. id stays 0 until insert or
 * load sets it.
 */
package com.zhihu.android.data.analytics.db;

/**
 * One stored log entry: its row id, when it was stored and its encoded bytes.
 */
public class LogRecord {
    private long id;
    private long timestamp;
    /**
     * The column is a NOT NULL blob, so data must be non-null before insert.
     */
    private byte[] data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

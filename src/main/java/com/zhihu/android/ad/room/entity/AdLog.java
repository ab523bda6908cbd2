/*
 * Room entity for the AdLog table: an auto-numbered row holding a url and a time_stamp, with
 * getters and setters Room uses to read and fill each column.
 */
package com.zhihu.android.ad.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A stored ad record: the content (url) and when it was written.
 */
@Entity(tableName = "AdLog")
public class AdLog {
    /**
     * Room assigns the id on insert while it is still 0, so leave it unset on new rows.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;

    @ColumnInfo(name = "time_stamp")
    private long timeStamp;

    @ColumnInfo(name = "url")
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

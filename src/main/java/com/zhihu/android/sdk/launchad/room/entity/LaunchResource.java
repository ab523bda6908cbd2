/*
 * Room entity for launch_resource. resource_url is the primary key, so each resource has at most
 * one row, and lastUseTime is a NOT NULL long.
 */
package com.zhihu.android.sdk.launchad.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A cached resource (image URL or video id) and when it was last fetched or used.
 */
@Entity(tableName = "launch_resource")
public class LaunchResource {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "resource_url")
    public String resourceUrl;

    @ColumnInfo(name = "last_use_time")
    public long lastUseTime;
}

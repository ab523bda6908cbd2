/*
 * Room entity for one stored ad row in launch_ad_info, keyed by a non-null id. List fields go
 * through the database's type converters into TEXT columns, and every column name must stay in
 * step with the CREATE TABLE statement in AdDatabase_Impl.
 */
package com.zhihu.android.sdk.launchad.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * A preloaded ad of one position (template), valid from startTime to endTime (seconds).
 * lastUseTime is when it was stored.
 */
@Entity(tableName = "launch_ad_info")
public class LaunchAdInfo {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "image_url")
    public String imageUrl;

    @ColumnInfo(name = "image_bottom")
    public String imageBottom;

    @ColumnInfo(name = "impression_tracks")
    public List<String> impressionTracks;

    @ColumnInfo(name = "click_tracks")
    public List<String> clickTracks;

    @ColumnInfo(name = "close_tracks")
    public List<String> closeTracks;

    @ColumnInfo(name = "effect_tracks")
    public List<String> effectTracks;

    @ColumnInfo(name = "view_tracks")
    public List<String> viewTracks;

    @ColumnInfo(name = "video_tracks")
    public List<String> videoTracks;

    @ColumnInfo(name = "conversion_tracks")
    public List<String> conversionTracks;

    /**
     * Primitive long columns are NOT NULL and hold 0 in a new object until set.
     */
    @ColumnInfo(name = "start_time")
    public long startTime;

    @ColumnInfo(name = "end_time")
    public long endTime;

    @ColumnInfo(name = "landing_url")
    public String landingUrl;

    @ColumnInfo(name = "external_click_url")
    public String externalClickUrl;

    @ColumnInfo(name = "za_ad_info")
    public String zaAdInfo;

    @ColumnInfo(name = "category")
    public String category;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "template")
    public String template;

    @ColumnInfo(name = "video_url")
    public String videoUrl;

    @ColumnInfo(name = "video_id")
    public String videoId;

    @ColumnInfo(name = "pull_refresh_loading_image")
    public String pullRefreshLoadingImage;

    /**
     * The only list among the pull-refresh columns, matching PullRefresh's fall_images list.
     */
    @ColumnInfo(name = "pull_refresh_fall_image")
    public List<String> pullRefreshFallImage;

    @ColumnInfo(name = "pull_refresh_float_image")
    public String pullRefreshFloatImage;

    @ColumnInfo(name = "last_use_time")
    public long lastUseTime;
}

package com.zhihu.android.sdk.launchad.room.dao;

import com.zhihu.android.sdk.launchad.room.entity.AdEntity;
import com.zhihu.android.sdk.launchad.room.entity.LaunchAdInfo;
import java.util.List;

/**
 * Data access for stored launch ads and their per-ad records; ads and records are kept and removed
 * separately, so deleting an ad leaves its records.
 */
public interface LaunchAdDao {
    List<AdEntity> loadAllAds();

    AdEntity queryAd(String adId);

    void insertAd(AdEntity adEntity);

    void deleteAd(AdEntity adEntity);

    List<LaunchAdInfo> loadAllRecords();

    List<LaunchAdInfo> queryRecords(String adId);

    List<LaunchAdInfo> queryRecordsSince(String adId, long timestamp);

    void insertRecord(LaunchAdInfo launchAdInfo);

    void deleteRecord(LaunchAdInfo launchAdInfo);
}

package com.zhihu.android.sdk.launchad.room.dao;

import com.zhihu.android.sdk.launchad.room.entity.LaunchResource;
import com.zhihu.android.sdk.launchad.room.entity.LaunchAdInfo;
import java.util.List;

/**
 * Data access for the cached ad resources ("ads", by URL) and the stored ads of each position
 * (records); both are kept and removed separately, so deleting a record leaves its resources.
 */
public interface LaunchAdDao {
    List<LaunchResource> loadAllAds();

    LaunchResource queryAd(String url);

    void insertAd(LaunchResource resource);

    void deleteAd(LaunchResource resource);

    List<LaunchAdInfo> loadAllRecords();

    List<LaunchAdInfo> queryRecords(String adId);

    List<LaunchAdInfo> queryRecordsSince(String adId, long timestamp);

    void insertRecord(LaunchAdInfo launchAdInfo);

    void deleteRecord(LaunchAdInfo launchAdInfo);
}

package com.zhihu.android.sdk.launchad;

import android.content.Context;
import android.text.TextUtils;

import com.zhihu.android.sdk.launchad.model.LaunchAdResponse;
import com.zhihu.android.sdk.launchad.room.database.AdDatabase;
import com.zhihu.android.sdk.launchad.room.entity.AdEntity;
import com.zhihu.android.sdk.launchad.room.entity.FileEntity;
import com.zhihu.android.sdk.launchad.support.AdResourceUtils;
import com.zhihu.android.sdk.launchad.support.VideoCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LaunchAdDbHelper {

    /**
     * Copies one response item into a row stamped with the current time, which purgeExpired later
     * ages against. The video and pull-refresh fields stay null when their parent object is
     * absent.
     */
    private static AdEntity toCacheEntity(LaunchAdResponse.LaunchAdItem launchAdItem, String url) {
        AdEntity cacheEntity = new AdEntity();
        cacheEntity.adId = launchAdItem.adId;
        cacheEntity.resourceUrl = launchAdItem.resourceUrl;
        cacheEntity.resourceUrl2 = launchAdItem.resourceUrl2;
        cacheEntity.duration = launchAdItem.duration;
        cacheEntity.impressTracking = launchAdItem.impressTracking;
        cacheEntity.landUrl = launchAdItem.landUrl;
        cacheEntity.clickTrackingUrls = launchAdItem.clickTrackingUrls;
        cacheEntity.buttonText = launchAdItem.buttonText;
        cacheEntity.endImageUrl = launchAdItem.endImageUrl;
        cacheEntity.adFlag = launchAdItem.adFlag;
        cacheEntity.realTimeType = launchAdItem.realTimeType;
        cacheEntity.clickType = launchAdItem.clickType;
        cacheEntity.materialType = launchAdItem.materialType;
        cacheEntity.materialeEndType = launchAdItem.materialeEndType;
        cacheEntity.atResponse = launchAdItem.atResponse;
        cacheEntity.title = launchAdItem.title;
        cacheEntity.description = launchAdItem.description;
        cacheEntity.url = url;
        cacheEntity.createMills = System.currentTimeMillis();
        cacheEntity.proofUrl = launchAdItem.video != null ? launchAdItem.video.url : null;
        cacheEntity.videoId = launchAdItem.video != null ? launchAdItem.video.videoId : null;
        cacheEntity.secondFloorImage = launchAdItem.pullRefresh != null ? launchAdItem.pullRefresh.pullRefreshFloatImage : null;
        cacheEntity.thirdFloorImage = launchAdItem.pullRefresh != null ? launchAdItem.pullRefresh.pullRefreshLoadingImage : null;
        // Blank entries are dropped so prefetching never queues an empty URL. fallImages stays
        // unset when the response has no fall images.
        if (launchAdItem.pullRefresh != null && launchAdItem.pullRefresh.pullRefreshFallImage != null) {
            List<String> lists = new ArrayList<>();
            for (String img : launchAdItem.pullRefresh.pullRefreshFallImage) {
                if (!TextUtils.isEmpty(img)) {
                    lists.add(img);
                }
            }
            cacheEntity.fallImages = lists;
        }
        return cacheEntity;
    }

    /**
     * Deletes every row returned by the "share_board" query, one at a time. A null or empty result
     * does nothing.
     */
    static void clearShareBoard(Context context) {
        List<AdEntity> list2 = AdDatabase.getInstance().getDatabase(context).launchAdDao().queryAds("share_board");
        if (list2 != null && list2.size() > 0) {
            for (AdEntity cacheEntity : list2) {
                AdDatabase.getInstance().getDatabase(context).launchAdDao().deleteAd(cacheEntity);
            }
        }
    }

    /**
     * A null list saves nothing. Each item is converted and inserted on its own, so a failing item
     * is logged and the rest are still saved. Every item is tagged with the same url.
     */
    static void saveAds(Context context, List<LaunchAdResponse.LaunchAdItem> list, String url) {
        List<LaunchAdResponse.LaunchAdItem> list2 = list == null ? new ArrayList<LaunchAdResponse.LaunchAdItem>() : list;
        for (LaunchAdResponse.LaunchAdItem item : list2) {
            try {
                AdEntity cacheEntity = toCacheEntity(item, url);
                AdDatabase.getInstance().getDatabase(context).launchAdDao().insertAd(cacheEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void purgeExpired(Context context) {
        // 15 days
        final long maxCacheTime = 15L * 24 * 60 * 60 * 1000;
        List<AdEntity> cacheEntityList = AdDatabase.getInstance().getDatabase(context).launchAdDao().queryAllAds();
        if (cacheEntityList != null && cacheEntityList.size() > 0) {
            for (AdEntity item : cacheEntityList) {
                // An ad created at time T is deleted once the current time passes T + 15 days.
                if (item.createMills + maxCacheTime < System.currentTimeMillis()) {
                    AdDatabase.getInstance().getDatabase(context).launchAdDao().deleteAd(item);
                }
            }
        }

        // Files are aged by updateTime, which recordCacheTime refreshes even on a cache hit.
        // Resources still used by stored ads are therefore renewed on each prefetch.
        List<FileEntity> fileEntities = AdDatabase.getInstance().getDatabase(context).launchAdDao().queryAllFiles();
        if (fileEntities != null && fileEntities.size() > 0) {
            for (FileEntity item : fileEntities) {
                if (item.updateTime + maxCacheTime < System.currentTimeMillis()) {
                    // A key may be a resource URL or a videoId, so both stores are asked to delete
                    // it before the row is removed.
                    AdResourceUtils.delete(context, item.key);
                    VideoCacheUtils.deleteFile(new File(item.key));
                    AdDatabase.getInstance().getDatabase(context).launchAdDao().deleteFile(item);
                }
            }
        }
    }

}

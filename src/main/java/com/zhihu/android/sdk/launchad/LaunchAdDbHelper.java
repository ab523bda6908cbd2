/*
 * Turns launch ad responses into database rows and removes stale rows and their cached files.
 * saveAds converts each response item to a LaunchAdInfo with toCacheEntity and inserts it.
 * clearShareBoard deletes the rows returned by the "share_board" query. purgeExpired deletes ad
 * rows and resource rows whose lastUseTime is more than 15 days old, together with their cached
 * image and video files. All access goes through the DAO obtained from AdDatabase.
 */
package com.zhihu.android.sdk.launchad;

import android.content.Context;
import android.text.TextUtils;

import com.zhihu.android.sdk.launchad.model.LaunchAdResponse;
import com.zhihu.android.sdk.launchad.room.database.AdDatabase;
import com.zhihu.android.sdk.launchad.room.entity.LaunchAdInfo;
import com.zhihu.android.sdk.launchad.room.entity.LaunchResource;
import com.zhihu.android.sdk.launchad.support.AdResourceUtils;
import com.zhihu.android.sdk.launchad.support.VideoCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LaunchAdDbHelper {

    /**
     * Copies fields one to one, storing the request url in template and the current time as
     * lastUseTime, so a new row starts its 15-day life at save time. Video and pull-refresh fields
     * stay null when those parts are absent, and empty fall image URLs are dropped.
     */
    private static LaunchAdInfo toCacheEntity(LaunchAdResponse.LaunchAdItem launchAdItem, String url) {
        LaunchAdInfo cacheEntity = new LaunchAdInfo();
        cacheEntity.id = launchAdItem.adId;
        cacheEntity.imageUrl = launchAdItem.imageUrl;
        cacheEntity.description = launchAdItem.title;
        cacheEntity.startTime = launchAdItem.startTime;
        cacheEntity.endTime = launchAdItem.endTime;
        cacheEntity.landingUrl = launchAdItem.linkUrl;
        cacheEntity.externalClickUrl = launchAdItem.clickUrl;
        cacheEntity.zaAdInfo = launchAdItem.zaAdInfo;
        cacheEntity.impressionTracks = launchAdItem.impressionUrls;
        cacheEntity.clickTracks = launchAdItem.clickUrls;
        cacheEntity.effectTracks = launchAdItem.downloadUrls;
        cacheEntity.viewTracks = launchAdItem.playUrls;
        cacheEntity.closeTracks = launchAdItem.closeUrls;
        cacheEntity.videoTracks = launchAdItem.videoMonitorUrls;
        cacheEntity.conversionTracks = launchAdItem.conversionTracks;
        cacheEntity.template = url;
        cacheEntity.lastUseTime = System.currentTimeMillis();
        cacheEntity.videoUrl = launchAdItem.video != null ? launchAdItem.video.url : null;
        cacheEntity.videoId = launchAdItem.video != null ? launchAdItem.video.videoId : null;
        cacheEntity.pullRefreshFloatImage = launchAdItem.pullRefresh != null ? launchAdItem.pullRefresh.pullRefreshFloatImage : null;
        cacheEntity.pullRefreshLoadingImage = launchAdItem.pullRefresh != null ? launchAdItem.pullRefresh.pullRefreshLoadingImage : null;
        if (launchAdItem.pullRefresh != null && launchAdItem.pullRefresh.pullRefreshFallImage != null) {
            List<String> lists = new ArrayList<>();
            for (String img : launchAdItem.pullRefresh.pullRefreshFallImage) {
                if (!TextUtils.isEmpty(img)) {
                    lists.add(img);
                }
            }
            cacheEntity.pullRefreshFallImage = lists;
        }
        return cacheEntity;
    }

    static void clearShareBoard(Context context) {
        // Each record the query returns is deleted on its own; a null or empty result deletes
        // nothing.
        List<LaunchAdInfo> list2 = AdDatabase.getInstance().getDatabase(context).launchAdDao().queryRecords("share_board");
        if (list2 != null && list2.size() > 0) {
            for (LaunchAdInfo cacheEntity : list2) {
                AdDatabase.getInstance().getDatabase(context).launchAdDao().deleteRecord(cacheEntity);
            }
        }
    }

    static void saveAds(Context context, List<LaunchAdResponse.LaunchAdItem> list, String url) {
        // A null list counts as empty. Each item is inserted separately, so a failing item is
        // logged and the rest are still saved.
        List<LaunchAdResponse.LaunchAdItem> list2 = list == null ? new ArrayList<LaunchAdResponse.LaunchAdItem>() : list;
        for (LaunchAdResponse.LaunchAdItem item : list2) {
            try {
                LaunchAdInfo cacheEntity = toCacheEntity(item, url);
                AdDatabase.getInstance().getDatabase(context).launchAdDao().insertRecord(cacheEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void purgeExpired(Context context) {
        // 15 days
        final long maxCacheTime = 15L * 24 * 60 * 60 * 1000;
        List<LaunchAdInfo> cacheEntityList = AdDatabase.getInstance().getDatabase(context).launchAdDao().loadAllRecords();
        if (cacheEntityList != null && cacheEntityList.size() > 0) {
            for (LaunchAdInfo item : cacheEntityList) {
                // A row last used at time T is deleted once now is past T plus 15 days; a row
                // exactly at the limit is kept.
                if (item.lastUseTime + maxCacheTime < System.currentTimeMillis()) {
                    AdDatabase.getInstance().getDatabase(context).launchAdDao().deleteRecord(item);
                }
            }
        }

        // These are the LaunchResource rows that LaunchAdCacheThread.recordCacheTime writes for
        // each image URL and videoId.
        List<LaunchResource> fileEntities = AdDatabase.getInstance().getDatabase(context).launchAdDao().loadAllAds();
        if (fileEntities != null && fileEntities.size() > 0) {
            for (LaunchResource item : fileEntities) {
                if (item.lastUseTime + maxCacheTime < System.currentTimeMillis()) {
                    // A key may be a resource URL or a videoId, so both stores are asked to delete
                    // it before the row is removed. The video store deletes the videoId's folder,
                    // and only for a key that stays inside the video cache, as caching checks.
                    AdResourceUtils.delete(context, item.resourceUrl);
                    if (!LaunchAdCacheThread.escapesDirectory(item.resourceUrl)) {
                        VideoCacheUtils.deleteFile(new File(VideoCacheUtils.getFilePath(context, item.resourceUrl, item.resourceUrl + ".m3u8")).getParentFile());
                    }
                    // The row is removed only after both file deletions have been tried.
                    AdDatabase.getInstance().getDatabase(context).launchAdDao().deleteAd(item);
                }
            }
        }
    }

}

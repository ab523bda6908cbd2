/*
 * Selects, caches and delivers ads for the app launch screen, pull-to-refresh, share board and
 * second-floor slots, keeping singleton state that other classes read. preloadAds requests code
 * 70, stores each returned item list under its position name, then starts a download service to
 * cache the resources. showLaunchAd requests code 71, and in onResponse takes the first launch
 * item whose resources are already cached, building it through resolveAdType, buildLaunchAd and
 * fillAdResult. onLaunchAd then hands the result to the listener on the UI thread, first
 * downloading a type 9 image if it is not cached. init must run before preloadAds, which throws
 * otherwise, and it sets the static viewInterval that LaunchAdPrefs uses as a default and a floor.
 */
package com.zhihu.android.sdk.launchad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.sdk.launchad.support.AdAsyncTask;
import com.zhihu.android.sdk.launchad.support.AdResourceUtils;
import com.zhihu.android.sdk.launchad.support.AdResponseCallback;
import com.zhihu.android.sdk.launchad.support.AdTask;
import com.zhihu.android.sdk.launchad.util.LocationHelper;
import com.zhihu.android.sdk.launchad.support.VideoCacheUtils;
import com.zhihu.android.sdk.launchad.model.LaunchAd;
import com.zhihu.android.sdk.launchad.model.LaunchAdResponse;
import com.zhihu.android.sdk.launchad.model.NetworkTimeouts;
import com.zhihu.android.sdk.launchad.room.entity.LaunchResource;
import com.zhihu.android.sdk.launchad.room.entity.LaunchAdInfo;
import com.zhihu.android.sdk.launchad.room.database.AdDatabase;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LaunchAdManager {
    private static LaunchAdManager instance;
    /**
     * The HTTP loader is fetched once, when the singleton is created, and it serves the request
     * codes 70 and 71.
     */
    private LaunchAdHttpClient loader = LaunchAdHttpClient.getInstance();
    private boolean fastRefresh = false;
    /**
     * Set on every showLaunchAd call to whether that call passed a listener; isListening reports
     * it.
     */
    private boolean listening = false;
    private boolean initialized = false;
    private String deviceId;
    private String appId;
    private String trackingUrl;
    private String channel;
    private LaunchAppType config;
    private boolean enabled = true;
    /**
     * Static and in milliseconds, with a default of 3,600,000 (one hour). init lowers it to 60,000
     * for channel "mr", and setFastRefresh switches it between 60,000 and 3,600,000. LaunchAdPrefs
     * reads it as both the default and the minimum view interval.
     */
    static long viewInterval = 3600 * 1000;

    private LaunchAdManager() {
    }

    /**
     * The first call creates the instance under the class lock, and the inner null check keeps two
     * racing threads from creating two instances. Later calls return that same object.
     */
    public static LaunchAdManager getInstance() {
        if (instance == null) {
            synchronized (LaunchAdManager.class) {
                if (instance == null) {
                    instance = new LaunchAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an ad of the resolved type only when every resource it needs has a database row and
     * a file on disk. Otherwise it builds a type 9 ad from fallbackUrl, or from imageUrl for types
     * 1 and 2. It returns null when neither applies. Share-board types 6 and 7 and the unknown
     * type -1 match no case, so they can only yield type 9 through fallbackUrl.
     */
    private LaunchAd buildLaunchAd(final Activity activity, LaunchAdResponse.LaunchAdItem item, String position) {
        LaunchAd launchAd = null;
        int adType = resolveAdType(position, item);
        List<LaunchResource> entities = new ArrayList<>();
        switch (adType) {
            case 1:
            case 2:
                // A missing row for types 1 and 2 does not return here, so the fallback below can
                // still produce a type 9 ad.
                LaunchResource entity = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryAd(item.imageUrl);
                if (entity != null && !TextUtils.isEmpty(entity.resourceUrl)) {
                    entities.add(entity);
                }
                break;
            case 3:
                if (item.video != null) {
                    // Video rows are keyed by videoId, not by the video URL, which is why the
                    // cache check below compares entity.resourceUrl with videoId.
                    LaunchResource videoEntity = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryAd(item.video.videoId);
                    if (videoEntity != null && !TextUtils.isEmpty(videoEntity.resourceUrl)) {
                        entities.add(videoEntity);
                    } else {
                        // Returning early also skips the fallback, so a video item without a
                        // cached row gets no ad even if fallbackUrl is set.
                        return null;
                    }
                } else {
                    return null;
                }
                break;
            case 4:
                // Types 4 and 8 return null as soon as a row is missing, so they never reach the
                // type 9 fallback.
                LaunchResource pullRefreshAd = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryAd(item.imageUrl);
                if (pullRefreshAd != null && !TextUtils.isEmpty(pullRefreshAd.resourceUrl)) {
                    entities.add(pullRefreshAd);
                } else {
                    return null;
                }
                break;
            case 8:
                LaunchResource secondFloorAd = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryAd(item.imageUrl);
                if (secondFloorAd != null && !TextUtils.isEmpty(secondFloorAd.resourceUrl)) {
                    entities.add(secondFloorAd);
                } else {
                    return null;
                }
                break;
            case 5:
                // item.pullRefresh is non-null here because resolveAdType yields 5 only when it
                // and its float, loading and fall images are all present.
                LaunchResource floatEntity = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryAd(item.pullRefresh.pullRefreshFloatImage);
                LaunchResource loadingEntity = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryAd(item.pullRefresh.pullRefreshLoadingImage);
                if (floatEntity != null && loadingEntity != null && !TextUtils.isEmpty(floatEntity.resourceUrl) && !TextUtils.isEmpty(loadingEntity.resourceUrl)) {
                    entities.add(floatEntity);
                    entities.add(loadingEntity);
                    if (item.pullRefresh.pullRefreshFallImage != null && item.pullRefresh.pullRefreshFallImage.size() > 0) {
                        boolean flag = false;
                        // A fall image without a row is skipped, not treated as fatal. For
                        // example, with three fall URLs of which one has a row, the ad goes ahead
                        // with float, loading and that one fall image.
                        for (String imageUrl : item.pullRefresh.pullRefreshFallImage) {
                            if (!TextUtils.isEmpty(imageUrl)) {
                                LaunchResource fallEntity = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryAd(imageUrl);
                                if (fallEntity != null && !TextUtils.isEmpty(fallEntity.resourceUrl)) {
                                    flag = true;
                                    entities.add(fallEntity);
                                }
                            }
                        }
                        // Fails only when none of the fall images has a row.
                        if (!flag) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                break;
        }
        if (entities.size() > 0) {
            // every resource must already be cached locally, otherwise fall back below
            boolean needDownload = false;
            // Every resource in the list must be cached. Each one found gets its lastUseTime
            // stamped and its row re-inserted.
            for (LaunchResource entity : entities) {
                if (AdResourceUtils.isCached(activity, entity.resourceUrl)) {
                    entity.lastUseTime = System.currentTimeMillis();
                    AdDatabase.getInstance().getDatabase(activity).launchAdDao().insertAd(entity);
                    continue;
                }
                // A video row stores the videoId in resourceUrl, so the cache check looks for the
                // "<videoId>.m3u8" file in the folder VideoCacheUtils derives from the videoId.
                if (item.video != null && !TextUtils.isEmpty(entity.resourceUrl) && entity.resourceUrl.equals(item.video.videoId)) {
                    String folderPath = VideoCacheUtils.getFilePath(activity, entity.resourceUrl, entity.resourceUrl + ".m3u8");
                    if (VideoCacheUtils.exists(folderPath)) {
                        entity.lastUseTime = System.currentTimeMillis();
                        AdDatabase.getInstance().getDatabase(activity).launchAdDao().insertAd(entity);
                        continue;
                    }
                }
                // The first uncached resource stops the loop. Rows stamped before it keep their
                // new lastUseTime even though no ad of this type is built.
                needDownload = true;
                break;
            }
            if (!needDownload) {
                launchAd = new LaunchAd();
                // The display url is item.imageUrl for every type, including video and
                // pull-refresh.
                fillAdResult(activity, adType, launchAd, item, item.imageUrl);
            }
        }
        if (launchAd == null) {
            // type 9: the image has to be fetched from the network before showing
            if (!TextUtils.isEmpty(item.fallbackUrl)) {
                launchAd = new LaunchAd();
                fillAdResult(activity, 9, launchAd, item, item.fallbackUrl);
            } else {
                // Example: imageUrl "x.gif" is not cached and there is no fallbackUrl, so a type 9
                // ad with url "x.gif" is built, which showLaunchAd then downloads.
                if (adType == 2 || adType == 1) {
                    launchAd = new LaunchAd();
                    fillAdResult(activity, 9, launchAd, item, item.imageUrl);
                }
            }
        }
        return launchAd;
    }

    /**
     * Copies the display data and every non-null tracking list from the item into launchAd.
     * display.pullRefresh and display.video are the item's own objects, so their image and video
     * URLs are rewritten to local cache paths in place.
     */
    private void fillAdResult(Activity activity, int adType, LaunchAd launchAd, LaunchAdResponse.LaunchAdItem item, String url) {
        LaunchAd.LaunchAdDisplay display = new LaunchAd.LaunchAdDisplay();
        display.url = url;
        // Uses the cache path for url whether or not a file exists there. For type 9, the file
        // appears only after downloadAndShow saves it.
        display.localPath = AdResourceUtils.getCachePath(activity, url);
        display.type = adType;
        display.pullRefresh = item.pullRefresh;
        if (display.pullRefresh != null) {
            display.pullRefresh.pullRefreshFloatImage = AdResourceUtils.getCachePath(activity, display.pullRefresh.pullRefreshFloatImage);
            display.pullRefresh.pullRefreshLoadingImage = AdResourceUtils.getCachePath(activity, display.pullRefresh.pullRefreshLoadingImage);
            if (display.pullRefresh.pullRefreshFallImage != null && display.pullRefresh.pullRefreshFallImage.size() > 0) {
                // Copies the list before clearing it, because the same list is refilled with cache
                // paths in the same order.
                List<String> sourceList = new ArrayList<>();
                sourceList.addAll(display.pullRefresh.pullRefreshFallImage);
                display.pullRefresh.pullRefreshFallImage.clear();
                for (String source : sourceList) {
                    display.pullRefresh.pullRefreshFallImage.add(AdResourceUtils.getCachePath(activity, source));
                }
            }
        }
        display.video = item.video;
        if (display.video != null && !TextUtils.isEmpty(display.video.videoId)) {
            // Points the video at the local "<videoId>.m3u8" path, the same path buildLaunchAd
            // checked.
            display.video.url = VideoCacheUtils.getFilePath(activity, display.video.videoId, display.video.videoId + ".m3u8");
        }
        launchAd.display = display;
        launchAd.title = item.title;
        launchAd.displayTime = item.displayTime;
        launchAd.adId = item.adId;
        launchAd.linkUrl = item.linkUrl;
        launchAd.clickUrl = item.clickUrl;
        launchAd.skipText = item.skipText;
        // A null source list is skipped, leaving that list on launchAd as it was.
        if (item.impressionUrls != null) {
            launchAd.impressionUrls.addAll(item.impressionUrls);
        }
        if (item.clickUrls != null) {
            launchAd.clickUrls.addAll(item.clickUrls);
        }
        if (item.downloadUrls != null) {
            launchAd.downloadUrls.addAll(item.downloadUrls);
        }
        if (item.playUrls != null) {
            launchAd.playUrls.addAll(item.playUrls);
        }
        if (item.closeUrls != null) {
            launchAd.closeUrls.addAll(item.closeUrls);
        }
        if (item.skipUrls != null) {
            launchAd.skipUrls.addAll(item.skipUrls);
        }
        if (item.errorUrls != null) {
            launchAd.errorUrls.addAll(item.errorUrls);
        }
        if (item.conversionTracks != null) {
            launchAd.conversionTracks.addAll(item.conversionTracks);
        }
        if (item.videoMonitorUrls != null) {
            launchAd.videoMonitorUrls.addAll(item.videoMonitorUrls);
        }
        launchAd.zaInfo = item.zaAdInfo;
    }

    /**
     * Maps a position and an item to a display type, or -1 when the position is unknown or the
     * needed URL is empty. A launch video with a url gives 3, otherwise an image gives 2 for
     * ".gif" and 1 for anything else. Pull-refresh gives 5 with full float, loading and fall data,
     * otherwise 4. Share board gives 7 for gif and 6 otherwise, and second floor gives 8.
     */
    private int resolveAdType(String position, LaunchAdResponse.LaunchAdItem item) {
        int adType = -1;
        if (item != null) {
            if ("image_app_launch_zhihu".equals(position)) {
                if (item.video != null && !TextUtils.isEmpty(item.video.url)) {
                    adType = 3;
                } else {
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        // The suffix check is case-insensitive, so "ad.GIF" gives 2.
                        adType = item.imageUrl.toLowerCase().endsWith(".gif") ? 2 : 1;
                    }
                }
            } else if ("animated_pull_refresh".equals(position)) {
                if (item.pullRefresh != null && !TextUtils.isEmpty(item.pullRefresh.pullRefreshFloatImage) &&
                        !TextUtils.isEmpty(item.pullRefresh.pullRefreshLoadingImage) &&
                        item.pullRefresh.pullRefreshFallImage != null &&
                        item.pullRefresh.pullRefreshFallImage.size() > 0) {
                    adType = 5;
                } else {
                    if (!TextUtils.isEmpty(item.imageUrl)) {
                        adType = 4;
                    }
                }
            } else if ("share_board".equals(position)) {
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    adType = item.imageUrl.toLowerCase().endsWith(".gif") ? 7 : 6;
                }
            } else if ("second_floor".equals(position)) {
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    adType = 8;
                }
            }
        }
        return adType;
    }

    /**
     * Stores the show time before the request is made, so the time is recorded even when no ad is
     * shown.
     */
    public void showLaunchAd(final Activity activity, final LaunchAdListener listener) {
        if (activity != null) {
            LaunchAdPrefs.setLastLaunchAdShowTime(activity, System.currentTimeMillis());
        }
        listening = listener != null;
        loader.requestAd(71, new AdResponseCallback() {
            @Override
            public LaunchAd onResponse(LaunchAdResponse responseData) {
                LaunchAd launchAd = null;
                if (responseData != null) {
                    LaunchAdTracker.sendTrackingUrls(responseData.launchItems, "&et=launch_req_success");
                }
                // Without an activity or listener nothing can be shown, so the response is
                // reported as "no data" and null is returned.
                if (activity == null || listener == null) {
                    if (responseData != null) {
                        LaunchAdTracker.sendTrackingUrls(responseData.launchItems, "&et=launch_no_data");
                    }
                    return launchAd;
                }

                if (responseData != null && responseData.launchItems != null && responseData.launchItems.size() > 0) {
                    long currentTime = System.currentTimeMillis() / 1000;
                    // The current time is passed in seconds. Items are tried only if the database
                    // holds at least one launch record for that time, and they are tried in
                    // response order until the first one that builds.
                    List<LaunchAdInfo> launchAdInfos = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryRecordsSince("image_app_launch_zhihu", currentTime);
                    if (launchAdInfos != null && launchAdInfos.size() > 0) {
                        for (LaunchAdResponse.LaunchAdItem item : responseData.launchItems) {
                            launchAd = buildLaunchAd(activity, item, "image_app_launch_zhihu");
                            if (launchAd != null) {
                                // The 1000L makes the multiplication long, so a large seconds
                                // value cannot overflow an int. For example, 7200 s becomes
                                // 7,200,000 ms, which LaunchAdPrefs raises to at least
                                // viewInterval.
                                LaunchAdPrefs.setLaunchAdViewInterval(activity, item.viewIntervalSeconds * 1000L);
                                break;
                            }
                        }
                    }
                    if (launchAd == null) {
                        // Also sent when there are no stored records, since launchAd stays null
                        // then.
                        LaunchAdTracker.sendTrackingUrls(responseData.launchItems, "&et=launch_img_not_exists");
                    }
                }
                return launchAd;
            }

            @Override
            public void onLaunchAd(final LaunchAd launchAd) {
                if (activity != null && listener != null) {
                    if (launchAd == null) {
                        activity.runOnUiThread(() -> listener.onFailure());
                    } else if (launchAd.display.type == 9) {
                        String imageUrl = launchAd.display.url;
                        if (AdResourceUtils.isCached(activity, imageUrl)) {
                            activity.runOnUiThread(() -> listener.onLoaded(launchAd));
                        } else {
                            downloadAndShow(activity, listener, launchAd);
                        }
                    } else {
                        activity.runOnUiThread(() -> listener.onLoaded(launchAd));
                    }
                }
            }

            @Override
            public void onError(String errorMessage, Exception exception) {
                // Reports the failure to the tracking URL given to init, with code "21", the app
                // version, the message and the exception's class name.
                LaunchAdTracker.reportRequestFailure(trackingUrl, "21", DeviceInfo2.getVersionName(), errorMessage, exception.getClass().getSimpleName());
            }
        });
    }

    /**
     * Downloads the type 9 image off the UI thread using its own OkHttp client with
     * HeaderInterceptor, and saves the bytes under the image URL so later isCached checks find
     * them. It returns the same launchAd on success. A null or empty download calls onFailure.
     */
    private void downloadAndShow(final Activity activity, final LaunchAdListener listener, final LaunchAd launchAd) {
        new AdAsyncTask(new AdTask() {
            @Override
            public LaunchAd doInBackground() {
                LaunchAd launchAd1 = null;
                String imageUrl = launchAd.display.url;
                if (!TextUtils.isEmpty(imageUrl)) {
                    NetworkTimeouts timeouts = new NetworkTimeouts(80);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.addInterceptor(new HeaderInterceptor());
                    builder.readTimeout(timeouts.getReadTimeout(), TimeUnit.MILLISECONDS).connectTimeout(timeouts.getConnectTimeout(), TimeUnit.MILLISECONDS);
                    byte[] imageData = AdResourceUtils.download(imageUrl, builder.build(), 0L);
                    if (imageData != null && imageData.length > 0) {
                        AdResourceUtils.save(activity, imageUrl, imageData);
                        launchAd1 = launchAd;
                    }
                }
                return launchAd1;
            }

            @Override
            public void onPostExecute(LaunchAd launchAd1) {
                if (launchAd1 != null) {
                    activity.runOnUiThread(() -> listener.onLoaded(launchAd1));
                } else {
                    activity.runOnUiThread(() -> listener.onFailure());
                }
            }
        }).execute();
    }

    /**
     * A null or empty source, or a null target, leaves the target unchanged.
     */
    private void appendAll(List<String> list, List<String> source) {
        if (source != null && source.size() > 0 && list != null) {
            list.addAll(source);
        }
    }

    /**
     * Does nothing when the network is unavailable. A SecurityException is only logged.
     */
    private void startDownloadService(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, LaunchImageDownloadService.class);
            try {
                context.startService(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // service start not allowed, cache in the background instead
                io.reactivex.Completable.fromRunnable(new LaunchAdCacheThread(context)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
            }
        }
    }

    /**
     * Writes the request time on every response, and the expiry after converting expireSeconds to
     * milliseconds. Errors are ignored. onResponse always returns null, so onLaunchAd only starts
     * the download service.
     */
    public void preloadAds(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Init first,please.");
        }
        loader.requestAd(70, new AdResponseCallback() {
            @Override
            public LaunchAd onResponse(LaunchAdResponse responseData) {
                LaunchAd launchAd = null;
                LaunchAdPrefs.setLastLaunchRequestTime(context, System.currentTimeMillis());
                if (responseData != null) {
                    LaunchAdPrefs.setLaunchAdExpireTime(context, responseData.expireSeconds * 1000L);
                    List<LaunchAdResponse.LaunchAdItem> launchAdItems = responseData.launchItems;
                    List<LaunchAdResponse.LaunchAdItem> shareBoradItems = responseData.shareBoardItems;
                    List<LaunchAdResponse.LaunchAdItem> pullRefreshItems = responseData.pullRefreshItems;
                    List<LaunchAdResponse.LaunchAdItem> secondFloorItems = responseData.secondFloorItems;
                    if (launchAdItems != null && launchAdItems.size() > 0) {
                        LaunchAdDbHelper.saveAds(context, launchAdItems, "image_app_launch_zhihu");
                        LaunchAdTracker.sendTrackingUrls(launchAdItems, "&et=launch_pre_load_success");
                    }
                    // Share-board records are cleared on every non-null response even when no new
                    // share-board items arrive, while the other positions are only written when
                    // their lists are non-empty.
                    LaunchAdDbHelper.clearShareBoard(context);
                    if (shareBoradItems != null && shareBoradItems.size() > 0) {
                        LaunchAdDbHelper.saveAds(context, shareBoradItems, "share_board");
                        LaunchAdTracker.sendTrackingUrls(shareBoradItems, "&et=launch_pre_load_success");
                    }
                    if (pullRefreshItems != null && pullRefreshItems.size() > 0) {
                        LaunchAdDbHelper.saveAds(context, pullRefreshItems, "animated_pull_refresh");
                        LaunchAdTracker.sendTrackingUrls(pullRefreshItems, "&et=launch_pre_load_success");
                    }
                    if (secondFloorItems != null && secondFloorItems.size() > 0) {
                        LaunchAdDbHelper.saveAds(context, secondFloorItems, "second_floor");
                        LaunchAdTracker.sendTrackingUrls(secondFloorItems, "&et=launch_pre_load_success");
                    }
                }
                return launchAd;
            }

            @Override
            public void onLaunchAd(LaunchAd launchAd) {
                startDownloadService(context);
            }

            @Override
            public void onError(String errorMessage, Exception exception) {

            }
        });
    }

    /**
     * Does nothing if the activity or the listener is null. Otherwise it reads stored share-board
     * records in the background, and the first record that has both a row and a cached file
     * becomes the ad.
     */
    public void loadShareBoard(final Activity activity, final LaunchAdListener listener) {
        if (activity != null) {
            if (listener != null) {
                new AdAsyncTask(new AdTask() {
                    @Override
                    public LaunchAd doInBackground() {
                        LaunchAd launchAd = null;
                        long currentTime = System.currentTimeMillis() / 1000;
                        List<LaunchAdInfo> shareBoardAds = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryRecordsSince("share_board", currentTime);
                        if (shareBoardAds != null && shareBoardAds.size() > 0) {
                            for (LaunchAdInfo adInfo : shareBoardAds) {
                                if (adInfo != null) {
                                    LaunchResource entity = AdDatabase.getInstance().getDatabase(activity).launchAdDao().queryAd(adInfo.imageUrl);
                                    if (entity != null && AdResourceUtils.isCached(activity, adInfo.imageUrl)) {
                                        launchAd = new LaunchAd();
                                        LaunchAd.LaunchAdDisplay display = new LaunchAd.LaunchAdDisplay();
                                        display.localPath = AdResourceUtils.getCachePath(activity, adInfo.imageUrl);
                                        // Uses the launch-image codes 1 and 2, not the share-board
                                        // codes 6 and 7 from resolveAdType.
                                        display.type = adInfo.imageUrl.toLowerCase().endsWith(".gif") ? 2 : 1;
                                        launchAd.display = display;
                                        launchAd.title = adInfo.description;
                                        launchAd.clickUrl = adInfo.externalClickUrl;
                                        launchAd.adId = adInfo.id;
                                        launchAd.linkUrl = adInfo.landingUrl;
                                        launchAd.zaInfo = adInfo.zaAdInfo;
                                        appendAll(launchAd.impressionUrls, adInfo.impressionTracks);
                                        appendAll(launchAd.clickUrls, adInfo.clickTracks);
                                        appendAll(launchAd.downloadUrls, adInfo.effectTracks);
                                        appendAll(launchAd.playUrls, adInfo.viewTracks);
                                        appendAll(launchAd.closeUrls, adInfo.closeTracks);
                                        // Stamps lastUseTime and re-inserts the row only for the
                                        // record that was chosen.
                                        entity.lastUseTime = System.currentTimeMillis();
                                        AdDatabase.getInstance().getDatabase(activity).launchAdDao().insertAd(entity);
                                        break;
                                    }
                                }
                            }
                        }
                        return launchAd;
                    }

                    @Override
                    public void onPostExecute(LaunchAd launchAd) {
                        if (launchAd != null) {
                            activity.runOnUiThread(() -> listener.onLoaded(launchAd));
                        } else {
                            activity.runOnUiThread(() -> listener.onFailure());
                        }
                    }
                }).execute();
            }
        }
    }

    /**
     * Must be called before preloadAds, which checks initialized. The location is set to 0.0, 0.0
     * on each call.
     */
    public void init(Context context, LaunchAppType config, String appId, String trackingUrl, String deviceId, String channel) {
        DeviceInfo2.init(context);
        this.config = config;
        this.deviceId = deviceId;
        this.appId = appId;
        this.trackingUrl = trackingUrl;
        this.channel = channel;
        this.initialized = true;
        LocationHelper.updateLocation(context, 0.0d, 0.0d);
        if (!TextUtils.isEmpty(channel)) {
            // The check ignores case. Other channels leave viewInterval at its current value and
            // do not reset it to one hour.
            if (channel.equalsIgnoreCase("mr")) {
                viewInterval = 60 * 1000;
            }
        }
    }

    /**
     * Writes the static viewInterval: 60,000 ms when true, 3,600,000 otherwise. Calling this after
     * init overrides the "mr" channel setting.
     */
    public void setFastRefresh(boolean fastRefresh) {
        this.fastRefresh = fastRefresh;
        this.viewInterval = this.fastRefresh ? 60 * 1000 : 60 * 60 * 1000;
    }

    /**
     * Reflects only the most recent showLaunchAd call.
     */
    public boolean isListening() {
        return listening;
    }

    public boolean isFastRefresh() {
        return fastRefresh;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getChannel() {
        return channel;
    }

    public LaunchAppType getConfig() {
        return config;
    }
}

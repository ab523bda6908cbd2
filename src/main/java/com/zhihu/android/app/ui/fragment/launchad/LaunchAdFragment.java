/*
 * Shows one launch-screen ad that an SDK manager supplies, either an image, a GIF or a local
 * video, and leaves the screen after a countdown, a skip, a click or a failure. onViewCreated
 * records the start time and asks the manager for an ad. onLoaded copies the ad's fields and
 * tracking URLs, logs a load event and calls showAd, which wires clicks, fires impression URLs and
 * starts either the image path or video playback. Every exit goes through finishRunnable, posted
 * on the root view, which logs an end event and calls popBack. isDismissed records whether the
 * user clicked or skipped, and that decides the video tracking suffix sent in onDestroy.
 */
package com.zhihu.android.app.ui.fragment.launchad;

import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.ad.ConversionTracker;
import com.zhihu.android.app.ad.event.LaunchAdEvent;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.ActivityRouteRegistry;
import com.zhihu.android.app.ui.activity.LaunchAdActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.widget.LaunchAdPlayerView;
import com.zhihu.android.app.util.AdCache;
import com.zhihu.android.app.util.AdTrackHttp;
import com.zhihu.android.app.util.SingletonHelper;
import com.zhihu.android.app.util.ViewTracker;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.AdZaInfo;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.PlayDurationInfo;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.feature.launchad.R;
import com.zhihu.android.feature.launchad.databinding.FragmentLaunchAdBinding;
import com.zhihu.android.sdk.launchad.LaunchAdListener;
import com.zhihu.android.sdk.launchad.LaunchAdManager;
import com.zhihu.android.sdk.launchad.model.LaunchAd;
import com.zhihu.android.sdk.launchad.model.ThumbnailInfo;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;

import java.util.ArrayList;
import java.util.List;

public class LaunchAdFragment extends BaseFragment implements BackHandler, LaunchAdPlayerView.LaunchAdVideoInterface {

    private FragmentLaunchAdBinding binding;

    private String            adId;
    private String            clickUrl;
    private String            adStyle;
    private String            imagePath;
    private ThumbnailInfo     thumbnailInfo;
    private boolean           isVideoAd;
    private int               adType;                                        // 2=GIF动图, 3=视频, 其余为图片
    /**
     * Tracking URL lists filled in onLoaded and fired on skip, show, click and play.
     * conversionTracks goes to the conversion tracker on click, and videoMonitorUrls gets an event
     * suffix on skip or destroy.
     */
    private List<String>      skipMonitorUrls   = new ArrayList<>();
    private List<String>      showMonitorUrls   = new ArrayList<>();
    private List<String>      clickMonitorUrls  = new ArrayList<>();
    private List<String>      playMonitorUrls   = new ArrayList<>();
    private List<String>      conversionTracks  = new ArrayList<>();
    private List<String>      videoMonitorUrls  = new ArrayList<>();      // 视频特有：播放过程监测地址相关参照 {@link LaunchAd#videoMonitorUrls}
    /**
     * Set in onViewCreated. Each PlayDurationInfo reports its elapsed time as now minus this
     * value.
     */
    private long              startTime;
    /**
     * Recreated on each runCountdown call. The message's what value carries the seconds still to
     * show.
     */
    private Handler           countDownHandler;
    /**
     * Set true on an ad click or a skip. While it is false, onDestroy sends the video monitor URLs
     * with the finish suffix.
     */
    private boolean           isDismissed       = false;

    private static final String gifAdType = "LAUNCH_AD_GIF";
    private static final String picAdType = "LAUNCH_AD_PIC";

    static {
        // Runs once, when the class is first loaded, and maps the route name launch_ad to
        // LaunchAdActivity.
        ActivityRouteRegistry.register("launch_ad", LaunchAdActivity.class);
    }

    @Override
    protected int getPageId() {
        return 0;
    }

    protected boolean ag_() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "LaunchingAd";
    }

    /**
     * timeLength is in milliseconds. Callers pass 3000 for images and 5000 once a video starts.
     */
    private void startSkipCountdown(int timeLength) {
        runCountdown(binding.skipButton, timeLength);
    }

    private void runCountdown(final TextView buttonTxt, final int timeLength) {
        // Removes any pending finishRunnable first, so the 3-second fallback posted by showAd
        // cannot cut short a 5-second video countdown.
        binding.getRoot().removeCallbacks(finishRunnable);
        // Created without a Looper argument, so it binds to the calling thread's looper, here the
        // main thread, and may touch views.
        countDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stops the chain of messages once the fragment is detached or the activity is
                // finishing.
                if (isUnavailable()) {
                    return;
                }

                // Zero ends the countdown by posting finishRunnable. Any other value is shown, and
                // the handler sends itself that value minus one a second later. For 3000 ms it
                // shows 3, then 2, then 1, and at about three seconds posts the finish.
                if (msg.what == 0) {
                    binding.getRoot().post(finishRunnable);
                } else {
                    buttonTxt.setText(getString(
                            isCommercial(adStyle) ? R.string.text_btn_skip_launch_ad_count_down : R.string.text_btn_skip_launch_count_down,
                            msg.what
                    ));
                    buttonTxt.setVisibility(View.VISIBLE);
                    countDownHandler.sendEmptyMessageDelayed(msg.what - 1, 1000);
                }
            }
        };
        // Integer division turns milliseconds into whole seconds, so 3000 becomes 3. A value below
        // 1000 yields 0 and finishes at once.
        countDownHandler.sendEmptyMessage(timeLength / 1000);
    }

    private Runnable finishRunnable = new Runnable() {

        @Override
        public void run() {
            // Guards against running twice, since the countdown, skip, click, fallback timer and
            // onResume can each post this runnable.
            if (isAdded() && !isRemoving()) {
                //noinspection unchecked
                Analytics.actionBuilder()
                        .setActionType(Action.Type.EndPlay)
                        .bindViewPath(binding.getRoot())
                        .addExtraInfos(new AdZaInfo(adId), new PlayDurationInfo(3000, System.currentTimeMillis() - startTime))
                        .addModuleInfos(new ModuleInfoBuilder[]{
                                new ModuleInfoBuilder().show()
                                        .setPageInfo(new AnalyticsContent().isAd(true))
                        })
                        .build();

                popBack();
            }
        }
    };

    private void onAdClicked() {
        if (isUnavailable()) {
            return;
        }

        // Set before the URL check, so even a click with no target URL suppresses the finish
        // tracking in onDestroy.
        isDismissed = true;

        // Click monitor URLs are sent whether or not a click URL exists.
        AdCache.sendTracks(binding.getRoot().getContext(), clickMonitorUrls);

        if (!TextUtils.isEmpty(clickUrl)) {
            //noinspection unchecked
            Analytics.action(Action.Type.OpenUrl)
                    .setElementType(Element.Type.Link)
                    .bindViewPath(binding.getRoot())
                    .addModuleInfos(new ModuleInfoBuilder[]{
                                    new ModuleInfoBuilder().show()
                                            .setPageInfo(new AnalyticsContent().isAd(true))
                            }
                    )
                    .addExtraInfos(
                            new AdZaInfo(adId),
                            new LinkAttr(clickUrl, null),
                            new PlayDurationInfo(adType == 3 ? 5000 : 3000,
                                    System.currentTimeMillis() - startTime))
                    .build();

            // A creative carrying only the conversion tracks is cached under the click URL and
            // handed to the conversion tracker for that URL.
            Ad.Creative creative = new Ad.Creative();
            creative.conversionTracks = conversionTracks;
            AdCache.putCreative(clickUrl, creative);
            ConversionTracker.getInstance().track(getContext().getApplicationContext(), clickUrl, creative);

            // The screen closes only when a click URL exists. Otherwise the ad keeps showing.
            binding.getRoot().post(finishRunnable);
        }
    }

    public static ZHIntent createIntent() {
        return new ZHIntent(LaunchAdFragment.class, null, "LaunchingAd");
    }

    @Override
    public void onPause() {
        super.onPause();

        if (binding.videoPlayer.isPlaying()) {
            binding.videoPlayer.pause();
        }
    }

    @Override
    public boolean canDismiss() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_launch_ad, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both counters incremented here are decremented in onDestroy, so each pair stays balanced
        // over the fragment's life.
        ViewTracker.getInstance().increment();
        SingletonHelper.getInstance().increment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a translucent status bar, the skip button is shifted down by the bar's height so it
        // sits below the bar.
        if (BuildConfigFlags.isTranslucent) {
            binding.skipButton.setTranslationY(DisplayUtils2.getStatusBarHeight(getContext()));
        }
        if (ThemeManager.isDarkTheme()) {
            binding.darkModeBadge.setVisibility(View.VISIBLE);
        }

        // Recorded before the ad request, so the reported durations include the load time.
        startTime = System.currentTimeMillis();

        loadLaunchAd();
    }

    private void loadLaunchAd() {

        LaunchAdManager.getInstance().showLaunchAd(getActivity(), new LaunchAdListener() {

            @Override
            public void onFailure() {
                // 没有可展示的广告
                //noinspection unchecked
                Analytics.action(Action.Type.Load)
                        .setElementId("NO_LAUNCH_AD")
                        .bindViewPath(binding.getRoot())
                        .build();

                // With no ad to show, finishRunnable is posted at once and the screen ends on the
                // next looper pass.
                binding.getRoot().post(finishRunnable);
            }

            @Override
            public void onLoaded(LaunchAd launchAd) {

                adId = launchAd.adId;

                clickUrl = launchAd.clickUrl;
                adStyle = launchAd.adStyle;

                // Appends to the lists instead of replacing them. If onLoaded were called
                // twice, the URLs would be duplicated and every tracker hit twice. A null list
                // from the model would throw here.
                showMonitorUrls.addAll(launchAd.impressionUrls);
                clickMonitorUrls.addAll(launchAd.clickUrls);
                playMonitorUrls.addAll(launchAd.playUrls);
                skipMonitorUrls.addAll(launchAd.skipUrls);
                conversionTracks.addAll(launchAd.conversionTracks);
                videoMonitorUrls.addAll(launchAd.videoMonitorUrls);


                // A null display leaves imagePath and thumbnailInfo null and adType -1, so showAd
                // finds nothing to show.
                imagePath = launchAd.display != null ? launchAd.display.localPath : null;
                thumbnailInfo = launchAd.display != null ? launchAd.display.video : null;
                // adType also picks the load event's element ID below. 3 gives LAUNCH_AD_VIDEO, 2
                // gives the GIF ID, and any other value, including -1, gives the picture ID.
                adType = launchAd.display != null ? launchAd.display.type : -1;

                //noinspection unchecked
                Analytics.action(Action.Type.Load)
                        .setElementId(adType == 3
                                ? "LAUNCH_AD_VIDEO"
                                : adType == 2 ? gifAdType : picAdType)
                        .bindViewPath(binding.getRoot())
                        .addModuleInfos(new ModuleInfoBuilder[]{
                                new ModuleInfoBuilder().show().setPageInfo(new AnalyticsContent().isAd(true))
                        })
                        .addExtraInfos(new ZaExtraInfo[]{
                                new AdZaInfo(adId)
                        })
                        .build();

                // showAd re-checks isUnavailable because this callback can arrive after the
                // fragment has been detached.
                showAd();
            }

        });

    }

    private void showAd() {
        if (isUnavailable()) {
            return;
        }
        // A video ad needs type 3 plus a non-empty thumbnail URL. A type-3 ad without one falls
        // back to the image path when imagePath is set.
        isVideoAd = adType == 3 && thumbnailInfo != null && !TextUtils.isEmpty(thumbnailInfo.url);
        // With neither an image nor a video, nothing is wired or scheduled here, and the screen
        // ends only through a finish posted elsewhere, such as in onResume.
        if (!TextUtils.isEmpty(imagePath) || isVideoAd) {

            // Replaces any pending finish with a 3-second fallback. For video, onVideoStarted's
            // countdown removes it, so a video that never starts still closes the screen after 3
            // seconds.
            binding.getRoot().removeCallbacks(finishRunnable);
            binding.getRoot().postDelayed(finishRunnable, 3000);


            if (showMonitorUrls != null) {
                for (String url : showMonitorUrls) {
                    AdTrackHttp.sendTrackingUrl(getContext(), url);
                }
            }

            // Images start counting down from 3 at once. For video, the countdown starts only in
            // onVideoStarted.
            if (!isVideoAd) {
                startSkipCountdown(3000);
            }

            // Both the skip button and its surrounding layout skip, and both the image and the
            // video player count as an ad click.
            ClickUtils.setDebouncedClickRunnable(binding.skipButton, this::onSkipClicked);

            ClickUtils.setDebouncedClickRunnable(binding.skipLayout, this::onSkipClicked);

            ClickUtils.setDebouncedClickRunnable(binding.adImage, this::onAdClicked);
            ClickUtils.setDebouncedClickRunnable(binding.videoPlayer, this::onAdClicked);


            binding.setIsCommercial(isCommercial(adStyle));
            // Applies the commercial flag to the layout immediately instead of on the next frame.
            binding.executePendingBindings();

            if (isVideoAd) {

                // The thumbnail URL is treated as a local file path and wrapped in a file URI.
                Uri uri = new Uri.Builder().scheme("file").path(thumbnailInfo.url).build();

                binding.videoPlayer.setIsAd(true);
                binding.videoPlayer.setLaunchAdVideoInterface(this);
                binding.videoPlayer.setVideoUrl(uri.toString());
                binding.videoPlayer.setVideoId(thumbnailInfo.getVideoId());
                // Playback starts at position 0. The player reports back through onVideoStarted,
                // onVideoError and onVideoFinished on the interface set above.
                binding.videoPlayer.play(0L, false);

            } else {
                //noinspection unchecked
                Analytics.elementBuilder()
                        .setElementId(adType == 2 ? gifAdType : picAdType)
                        .forceSend()
                        .bindViewPath(binding.getRoot())
                        .addModuleInfos(new ModuleInfoBuilder[]{
                                new ModuleInfoBuilder().show().setPageInfo(new AnalyticsContent().isAd(true))
                        })
                        .addExtraInfos(new ZaExtraInfo[]{new AdZaInfo(adId)})
                        .build();

                binding.videoPlayer.setVisibility(View.GONE);
                binding.adImage.setVisibility(View.VISIBLE);
                // Centres the crop on the middle of the image.
                binding.adImage.getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 0.5f));

                Uri uri = new Uri.Builder().scheme("file").path(imagePath).build();

                // Auto-play lets a GIF animate as soon as it loads.
                com.facebook.drawee.interfaces.DraweeController controller =
                        com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(true)
                                .setUri(uri)
                                .build();
                binding.adImage.setController(controller);


                // 图片ads的play监测url监测播放成功
                if (playMonitorUrls != null) {
                    // For images, play URLs are sent right after the controller is set. For video,
                    // they wait for onVideoStarted.
                    for (String url : playMonitorUrls) {
                        AdTrackHttp.sendTrackingUrl(getContext(), url);
                    }
                }
            }

        }
    }

    private void onSkipClicked() {
        isDismissed = true;
        // A video skip is reported by adding an et=skip parameter to the video monitor URLs.
        // Images use their own skip URLs.
        if (isVideoAd) {
            AdCache.sendTracksWithSuffix(getContext(), videoMonitorUrls, "&et=skip");
        } else if (skipMonitorUrls != null) {
            for (String url : skipMonitorUrls) {
                AdTrackHttp.sendTrackingUrl(getContext(), url);
            }
        }

        Analytics.action(Action.Type.Skip)
                .bindViewPath(binding.getRoot())
                .addModuleInfos(new ModuleInfoBuilder[]{
                        new ModuleInfoBuilder().show().setPageInfo(new AnalyticsContent().isAd(true))
                })
                .addExtraInfos(new AdZaInfo(adId),
                        new PlayDurationInfo(3000, System.currentTimeMillis() - startTime))
                .build();
        // Posted rather than run directly, so popBack happens after the current click handling
        // returns.
        binding.getRoot().post(finishRunnable);
    }

    private boolean isCommercial(String adStyle) {
        // Only the exact string commercial counts. Null or any other style picks the plain skip
        // text.
        return "commercial".equals(adStyle);
    }

    protected final boolean isUnavailable() {
        // True once the fragment is detached, being removed, without an activity, or while the
        // activity finishes. Callbacks and handler messages return early in that case.
        return !isAdded() || isRemoving() || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onVideoStarted() {
        if (isUnavailable()) {
            return;
        }

        // Shows 5 before the countdown's first message arrives, matching the 5000 ms passed below.
        binding.skipButton.setText(getString(
                isCommercial(adStyle) ? R.string.text_btn_skip_launch_ad_count_down : R.string.text_btn_skip_launch_count_down,
                5
        ));

        if (playMonitorUrls != null) {
            for (String url : playMonitorUrls) {
                AdTrackHttp.sendTrackingUrl(getContext(), url);
            }
        }

        //noinspection unchecked
        Analytics.elementBuilder().forceSend()
                .setElementId("LAUNCH_AD_VIDEO")
                .bindViewPath(binding.getRoot())
                .addModuleInfos(new ModuleInfoBuilder[]{
                        new ModuleInfoBuilder().show().setPageInfo(new AnalyticsContent().isAd(true))
                })
                .addExtraInfos(new ZaExtraInfo[]{
                        new AdZaInfo(adId)
                })
                .build();

        binding.videoPlayer.getDurationTextView().setVisibility(View.INVISIBLE);
        binding.videoPlayer.getLoadingBar().setVisibility(View.INVISIBLE);
        binding.videoPlayer.setVisibility(View.VISIBLE);
        // Starts the 5-second countdown, which also clears the 3-second fallback finish posted by
        // showAd.
        startSkipCountdown(5000);
    }

    @Override
    public void onVideoError(Throwable e) {
        if (isUnavailable()) {
            return;
        }

        //noinspection unchecked
        Analytics.action(Action.Type.Load)
                .setElementId("LAUNCH_AD_VIDEO_PLAY_FAILED")
                .bindViewPath(binding.getRoot())
                .build();

        // Drops any pending fallback and finishes on the next looper pass instead of waiting.
        binding.getRoot().removeCallbacks(finishRunnable);
        binding.getRoot().post(finishRunnable);
    }

    @Override
    public void onVideoFinished() {
        if (isUnavailable()) {
            return;
        }

        // Hides only the player. The screen is still closed by the countdown, not by the end of
        // the video.
        binding.videoPlayer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the player is ready, the screen finishes right after resume. Otherwise a finish is
        // queued 2 seconds later, which also ends the screen when no ad ever loads.
        if (binding.videoPlayer.isReady()) {
            binding.getRoot().post(finishRunnable);
        } else {
            binding.getRoot().postDelayed(finishRunnable, 2000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posts a LaunchAdEvent on the bus whenever this screen stops, for any subscriber.
        RxBus.getInstance().post(new LaunchAdEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewTracker.getInstance().decrement();
        SingletonHelper.getInstance().decrement();

        // Without a click or a skip, the video monitor URLs are sent with the et=finish suffix
        // when the fragment is destroyed.
        if (!isDismissed) {
            AdCache.sendTracksWithSuffix(getContext(), videoMonitorUrls, "&et=finish");
        }
    }
}

/*
 * Hosts a full-screen video page. It reads its arguments, builds a VideoPlayerController around an
 * inline or surface media player, and then either plays the given URL or first fetches video info
 * through VideoService to pick a playlist entry. The controller calls back into this fragment
 * through the ViewCallback, ErrorCallback and PlaybackListener methods, which update the
 * VideoPlayerView, send play, buffering, first-frame and failure reports, and record actions on a
 * PlayEntity session together with ad tracks. Lifecycle methods share the flags playbackStopped,
 * wasPlaying, pendingAutoPlay and firstPlayPending to decide whether to pause, resume or reload,
 * and the last position is kept in LongValueMap and in the saved state. onCreate must run
 * readArguments before restorePosition, and playUrl does nothing until onCreateView has built the
 * controller.
 */
package com.zhihu.android.player.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.api.model.Playlist;
import com.zhihu.android.api.model.ThumbnailInfo;
import com.zhihu.android.api.model.VideoInfo;
import com.zhihu.android.api.model.VideoSource;
import com.zhihu.android.api.net.ApiException;
import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.api.service.VideoService;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.util.AbstractApiResultTransformer;
import com.zhihu.android.app.util.AdCache;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ScreenBrightnessUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.util.StatusBarUtils;
import com.zhihu.android.base.util.ThemeUtils;
import com.zhihu.android.base.util.ViewFadeUtils;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.player.R;
import com.zhihu.android.player.inline.InlineMediaPlayer;
import com.zhihu.android.player.monitor.log.Analytics.EventType;
import com.zhihu.android.player.player.callback.ErrorCallback;
import com.zhihu.android.player.player.callback.PlaybackListener;
import com.zhihu.android.player.player.callback.ViewCallback;
import com.zhihu.android.player.player.engine.MediaPlayer;
import com.zhihu.android.player.player.ui.AspectTextureView;
import com.zhihu.android.player.za.PlayEntity;
import com.zhihu.android.player.trace.UrlTracer;
import com.zhihu.android.statistics.DurationChecker;
import com.zhihu.android.statistics.ReportSender;
import com.zhihu.android.statistics.VideoPlayReportEntity;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.PlayMode;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VideoPlayerFragment extends BaseFragment implements View.OnClickListener, BackHandler, ParentFragment.BackHandler, ViewCallback, ErrorCallback, PlaybackListener {
    /**
     * True when the ad creative carries its own ThumbnailInfo; readArguments then uses that
     * instead of the "thumbnail_info" argument.
     */
    protected boolean hasCreativeThumbnail;
    /**
     * Subscription to progressTimer. startProgressTimer disposes the previous one before
     * subscribing again, and onDestroy disposes it, so at most one observer from this fragment is
     * live.
     */
    private Disposable progressDisposable;
    protected PlayEntity playSession;
    /**
     * Set while a buffering spell opened by showLoading(true) is running, so showLoading(false)
     * only reports a duration when a start was seen.
     */
    private boolean bufferingActive = false;
    /**
     * Allows one play-count report. sendPlayCountReport clears it and onCompletion sets it again,
     * so a replay is counted.
     */
    protected boolean reportPlayCount = true;
    /**
     * Quality label sent with every report. readArguments replaces it from "video_quality", and
     * fetchVideoInfo sets "hd" or "ld" depending on the playlist entry chosen.
     */
    protected String videoQuality = "sd";
    private long bufferStartTime;
    protected VideoPlayerController videoPlayer;
    private String videoUri;
    /**
     * Set by autoStartOrPend when the page pauses while not playing; onResume consumes it instead
     * of toggling the player.
     */
    protected boolean pendingAutoPlay;
    /**
     * Written from inlinePlayer.isPaused() after each toggle and set by onCompletion. onResume
     * only auto-starts a fresh playUrl when both this and playbackStopped are false.
     */
    protected boolean wasPlaying;
    private VideoInfo videoInfo;
    private String videoTitle = "";
    private VideoService videoService;
    private long playPosition = 0;    // 上次播放的位置
    protected RelativeLayout aspectRatioLayout;
    protected AspectTextureView textureView;
    protected SimpleVideoController controller;
    private String videoId;
    private String thumbnailUrl;
    protected Ad.Creative adCreative;
    private boolean useInlinePlayer = true;
    /**
     * Shared 500 ms tick stream, built once and reused by every later startProgressTimer call.
     */
    private Observable<Long> progressTimer;
    /**
     * True until onPlaying starts a session; onPaused sets it back so the next onPlaying records a
     * new start.
     */
    private boolean firstPlayPending = true;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Remembers a transient focus loss so that a later focus gain resumes playback.
     */
    private boolean focusLostTransiently;
    private AudioManager audioManager;
    /**
     * Set by requestClose so onDestroyView skips storing the position for the next visit.
     */
    private boolean closeRequested;
    protected boolean showMakerEntrance = true;
    protected View mediaStudioEntry;
    /**
     * True before the first play and after completion; it blocks both the position store in
     * onDestroyView and the auto-start in onResume.
     */
    protected boolean playbackStopped = true;
    /**
     * True whenever the configuration orientation is anything other than portrait (1).
     */
    private boolean landscapeMode = false;
    ZHFrameLayout videoContainer;
    protected ImageView closeButton;
    protected ZHTextView adDetailView;
    protected ThumbnailInfo thumbnailInfo;
    private int gestureType;
    protected int screenWidth;
    protected MediaPlayer inlinePlayer;
    /**
     * Timestamp from which onFirstFrameRendered measures first-frame time; playUrl and each
     * buffering start reset it.
     */
    private long resumeTime;

    /**
     * Builds the intent with the thumbnail and gesture type 0, which later makes initViews create
     * VideoPlayerView with true. When the hd source's URL starts with "file:", that source is also
     * set as the local one, so readArguments will play the file when no "uri" argument is given.
     */
    public static ZHIntent newIntent(ThumbnailInfo thumbnailInfo) {
        if (thumbnailInfo != null && thumbnailInfo.inlinePlayList != null) {
            VideoSource hd = thumbnailInfo.inlinePlayList.getHd();
            if (hd != null && hd.getUrl() != null && hd.getUrl().startsWith("file:")) {
                thumbnailInfo.inlinePlayList.setLocal(hd);
            }
        }
        Bundle args = new Bundle();
        args.putParcelable("thumbnail_info", thumbnailInfo);
        args.putInt("gesture_type", 0);
        ZHIntent intent = new ZHIntent(VideoPlayerFragment.class, args, "VideoPlayer");
        intent.setOverlay(false);
        return intent;
    }

    /**
     * Keeps one PlayEntity per video. It is created on first use and reset in place only when
     * videoId differs from the session's id; for the same id the existing session and its start
     * position are kept.
     */
    private void initPlaySession(long startPos) {
        if (this.playSession == null) {
            this.playSession = new PlayEntity(this.videoId, startPos, getDuration(), null);
        } else if (!Objects.equals(this.videoId, this.playSession.getVideoId())) {
            this.playSession.reset(this.videoId, startPos, getDuration(), null);
        }
    }

    /**
     * Does nothing without a service or a video id. For a completed video it picks a playlist
     * entry: when getNetworkType returns 1 and there are more than two entries, index 1 is taken
     * as "hd" and played at once. Otherwise index 0 is taken as "ld", and showDataWarning asks
     * before playing, e.g. showing 5,000,000 bytes as 4.8 MB. The texture view then gets that
     * entry's width-to-height ratio.
     */
    private void fetchVideoInfo() {
        if (this.videoService != null && !TextUtils.isEmpty(this.videoId)) {
            this.videoService.getVideoInfo(this.videoId).compose(new AbstractApiResultTransformer<VideoInfo>() {
                @Override
                public void onSuccess(VideoInfo videoInfo) {
                    UrlTracer.trace(VideoPlayerFragment.this.videoUri, 115);
                    // The response can arrive after the fragment has left its activity, so views
                    // are touched only while it is added and not detached.
                    if (VideoPlayerFragment.this.isAdded() && !VideoPlayerFragment.this.isDetached()) {
                        VideoPlayerFragment.this.controller.setMiddleButtonVisible(true);
                        if (videoInfo.getIsCompleted()) {
                            VideoPlayerFragment.this.videoTitle = videoInfo.getTitle();
                            VideoPlayerFragment.this.controller.setTitle(VideoPlayerFragment.this.videoTitle);
                            List<Playlist> playlists = videoInfo.getPlaylist();
                            if (playlists != null) {
                                Playlist playlist = null;
                                if (NetworkUtils.getNetworkType(VideoPlayerFragment.this.getActivity()) == 1 && playlists.size() > 2) {
                                    VideoPlayerFragment.this.videoQuality = "hd";
                                    playlist = playlists.get(1);
                                    VideoPlayerFragment.this.videoUri = playlist.getUrl();
                                    VideoPlayerFragment.this.playUrl(true);
                                } else if (playlists.size() > 0) {
                                    VideoPlayerFragment.this.videoQuality = "ld";
                                    playlist = playlists.get(0);
                                    VideoPlayerFragment.this.videoUri = playlist.getUrl();
                                    int videoSize = playlist.getSize();
                                    VideoPlayerFragment.this.showDataWarning(VideoPlayerFragment.this.bytesToMegabytes(videoSize));
                                }
                                if (playlist != null && VideoPlayerFragment.this.textureView != null) {
                                    VideoPlayerFragment.this.textureView.setVideoWidthHeightRatio(((float) playlist.getWidth().intValue()) / ((float) playlist.getHeight().intValue()));
                                    VideoPlayerFragment.this.textureView.setVisibility(View.VISIBLE);
                                }
                                VideoPlayerFragment.this.showMakerEntrance = videoInfo.getMiscInfo() != null && videoInfo.getMiscInfo().isShowMakerEntrance();
                                if (VideoPlayerFragment.this.showMakerEntrance && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    VideoPlayerFragment.this.mediaStudioEntry.setVisibility(View.VISIBLE);
                                    VideoPlayerFragment.this.mediaStudioEntry.setOnClickListener(VideoPlayerFragment.this);
                                }
                            }
                        } else {
                            // An incomplete video is shown as an error on the controller and also
                            // goes through onError, which sends the failure reports and shows a
                            // toast.
                            VideoPlayerFragment.this.controller.onError(new Throwable(VideoPlayerFragment.this.getString(R.string.player_fetch_video_failed_click_to_reload)));
                            VideoPlayerFragment.this.onError(new Throwable(VideoPlayerFragment.this.getString(R.string.player_fetch_video_failed_click_to_reload)));
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    UrlTracer.trace(VideoPlayerFragment.this.videoUri, 114);
                    if ((VideoPlayerFragment.this.isAdded() && !VideoPlayerFragment.this.isDetached())) {
                        VideoPlayerFragment.this.controller.setMiddleButtonVisible(true);
                        // HTTP 404 and 408 get their own messages; any other status, or any error
                        // that is not an ApiException, shows the click-to-reload message.
                        if (error instanceof ApiException) {
                            switch (((ApiException) error).getResponse().code()) {
                                case 404:
                                    VideoPlayerFragment.this.controller.onError(new Throwable(VideoPlayerFragment.this.getString(R.string.player_video_is_deleted)));
                                    break;
                                case 408:
                                    VideoPlayerFragment.this.controller.onError(new Throwable(VideoPlayerFragment.this.getString(R.string.player_video_timeout)));
                                    break;
                                default:
                                    VideoPlayerFragment.this.controller.onError(new Throwable(VideoPlayerFragment.this.getString(R.string.player_fetch_video_failed_click_to_reload)));
                                    break;
                            }
                        } else {
                            VideoPlayerFragment.this.controller.onError(new Throwable(VideoPlayerFragment.this.getString(R.string.player_fetch_video_failed_click_to_reload)));
                        }
                    }
                }
            }).subscribe();
        }
    }

    /**
     * The flag must be set before popBack, because onDestroyView reads it to skip saving a resume
     * position.
     */
    private void requestClose() {
        this.closeRequested = true;
        popBack();
    }

    /**
     * The interval emits at once and then every 500 ms on the computation scheduler, delivered on
     * the main thread, and share lets one upstream timer serve the subscription. Disposing the old
     * subscription first keeps repeated onPlaying calls from stacking observers.
     */
    private void startProgressTimer() {
        if (this.progressTimer == null) {
            this.progressTimer = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).share();
        }
        if (this.progressDisposable != null && !this.progressDisposable.isDisposed()) {
            this.progressDisposable.dispose();
        }
        this.progressTimer.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                VideoPlayerFragment.this.progressDisposable = d;
            }

            @Override
            public void onNext(Long tick) {
                // A tick records the effective play only while the player exists, the subscription
                // is alive and the session reports the threshold reached. markEffectivePlay then
                // lets onPlaying skip restarting the timer.
                if (!(VideoPlayerFragment.this.inlinePlayer == null || VideoPlayerFragment.this.progressDisposable.isDisposed() || !VideoPlayerFragment.this.playSession.reachedEffectivePlay())) {
                    PlayEntity session = VideoPlayerFragment.this.playSession;
                    session.markEffectivePlay();
                    VideoPlayerFragment.this.trackAction(session.getActionType(), 2377, "有效播放");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Both values are negative, so setOrientationMode requests sensor rotation whether the current
     * orientation is landscape (2) or not.
     */
    private void applyOrientationLock() {
        setOrientationMode(getResources().getConfiguration().orientation == 2 ? -3 : -4);
    }


    /**
     * Called once playback starts or the user toggles it, so later lifecycle code treats playback
     * as begun.
     */
    private void clearAutoPlayFlag() {
        if (this.playbackStopped) {
            this.playbackStopped = false;
        }
    }

    /**
     * Portrait (1) leaves full screen; every other orientation enters it.
     */
    private void updateFullScreenFlags() {
        if (getResources().getConfiguration().orientation == 1) {
            ThemeUtils.exitFullScreen(getActivity());
        } else {
            ThemeUtils.enterFullScreen(getActivity());
        }
    }

    /**
     * Creates the listener once and keeps it until releaseAudioFocus clears it. In Android's
     * AudioManager, -2 is a transient loss, which pauses and remembers the loss; -1 is a permanent
     * loss, which pauses without remembering; 1 is a gain, which toggles playback back on only
     * after a transient loss. The request is for STREAM_MUSIC (3) with AUDIOFOCUS_GAIN_TRANSIENT
     * (2) and counts as granted only on AUDIOFOCUS_REQUEST_GRANTED (1).
     */
    private boolean requestAudioFocus() {
        if (audioFocusListener == null) {
            audioFocusListener = focusChange -> {
                switch (focusChange) {
                    case -2:
                        focusLostTransiently = true;
                        if (isPlaying()) {
                            togglePlayPause();
                        }
                        break;
                    case -1:
                        focusLostTransiently = false;
                        if (isPlaying()) {
                            togglePlayPause();
                        }
                        break;
                    case 1:
                        if (focusLostTransiently) {
                            togglePlayPause();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            };
        }
        return audioManager.requestAudioFocus(audioFocusListener, 3, 2) == 1;
    }

    /**
     * Sends at most one play-count report per play. The flag is cleared here, and only
     * onCompletion or the "reportplaycount" argument turns it back on.
     */
    private void sendPlayCountReport() {
        if (reportPlayCount) {
            com.zhihu.android.player.monitor.log.Analytics.log(EventType.VIDEO_PLAY, "一次播放量统计");
            reportPlayCount = false;
            VideoPlayReportEntity playScReportEntity = new VideoPlayReportEntity("playcount", URLEncoder.encode(videoId), PlayerType.NATIVE.getText(), videoQuality);
            ReportSender.send(getContext(), playScReportEntity);
        }
    }

    /**
     * The dialog cannot be dismissed without a choice: playing starts the chosen URL with
     * auto-start, and cancelling closes the page through requestClose.
     */
    private void showDataWarning(float mb) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.player_video_warning_title)
                .setCancelable(false)
                .setMessage(getString(R.string.player_video_data_warning, String.valueOf(mb)))
                .setPositiveButton(R.string.player_video_warning_play, (dialog, which) -> playUrl(true))
                .setNegativeButton(R.string.player_video_warning_cancel, (dialog, which) -> requestClose())
                .setCancelable(false)
                .show();
    }

    /**
     * The buffering time is always logged, but it is sent, with a trace, only when DurationChecker
     * accepts it.
     */
    private void reportBufferingTime(long time) {
        com.zhihu.android.player.monitor.log.Analytics.log(EventType.VIDEO_PLAY, "缓存时长=" + time);
        if (DurationChecker.isValidDuration(time)) {
            UrlTracer.trace(videoUri, 119);
            ReportSender.send(getContext(), new VideoPlayReportEntity("bufferingtime", URLEncoder.encode(videoId), PlayerType.NATIVE.getText(), videoQuality, String.valueOf(time)));
        }
    }

    /**
     * Applies known thumbnail dimensions first, so the view has the right shape before
     * fetchVideoInfo returns a playlist.
     */
    private void loadThumbnailInfo(ThumbnailInfo info) {
        if (info != null) {
            if (info.width > 0 && info.height > 0) {
                onVideoSizeChanged(info.width, info.height);
            }
            fetchVideoInfo();
        }
    }

    /**
     * An UnsupportedEncodingException from the explicit "utf-8" encoding is only printed, and then
     * no error report is sent.
     */
    private void reportPlayError(Throwable throwable) {
        try {
            VideoPlayReportEntity playReportEntity = new VideoPlayReportEntity();
            playReportEntity.fillPlayScReportEntity(URLEncoder.encode(videoId, "utf-8"), videoUri, "-1", Log.getStackTraceString(throwable), PlayerType.NATIVE.getText(), videoQuality);
            ReportSender.send(getContext(), playReportEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void reportPlayFailed() {
        com.zhihu.android.player.monitor.log.Analytics.log(EventType.VIDEO_PLAY, "播放失败");
        VideoPlayReportEntity playScReportEntity = new VideoPlayReportEntity("playfailed", URLEncoder.encode(videoId), PlayerType.NATIVE.getText(), videoQuality);
        ReportSender.send(getContext(), playScReportEntity);
    }

    private void reportBufferingStart() {
        com.zhihu.android.player.monitor.log.Analytics.log(EventType.VIDEO_PLAY, "缓冲开始");
        UrlTracer.trace(videoUri, 118);
        VideoPlayReportEntity playScReportEntity = new VideoPlayReportEntity("playbuffering", URLEncoder.encode(videoId), PlayerType.NATIVE.getText(), videoQuality);
        ReportSender.send(getContext(), playScReportEntity);
    }

    /**
     * Like buffering time, first-frame time is always logged and sent only when DurationChecker
     * accepts it.
     */
    private void reportFirstFrameTime(long time) {
        com.zhihu.android.player.monitor.log.Analytics.log(EventType.VIDEO_PLAY, "首帧时长=" + time);
        if (DurationChecker.isValidDuration(time)) {
            ReportSender.send(getContext(), new VideoPlayReportEntity("firstframetime", URLEncoder.encode(videoId), PlayerType.NATIVE.getText(), videoQuality, String.valueOf(time)));
        }
    }

    /**
     * Runs after readArguments, so the "video_position" argument wins. When that is 0, the
     * position stored in LongValueMap for this video is used, and a nonzero position from the
     * saved state overrides both.
     */
    private void restorePosition(Bundle state) {
        if (this.playPosition == 0 && !TextUtils.isEmpty(this.videoId)) {
            this.playPosition = LongValueMap.INSTANCE.getValue(this.videoId);
        }
        if (state != null) {
            long pos = state.getLong("video_position");
            if (pos != 0) {
                this.playPosition = pos;
            }
        }
    }

    /**
     * Divides by 1,048,576 and rounds half up to one decimal: 5,000,000 bytes gives 4.768... and
     * so 4.8.
     */
    private float bytesToMegabytes(int size) {
        return new BigDecimal(size / 1048576.0f).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    @Override
    public void onDestroy() {
        // After this, getDuration, getCurrentPosition and isPlaying fall back to 0 or false, and
        // disposing the subscription stops the progress ticks.
        this.inlinePlayer = null;
        this.videoPlayer = null;
        this.controller = null;
        if (this.progressDisposable != null && !this.progressDisposable.isDisposed()) {
            this.progressDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.videoPlayer != null) {
            // Playback is touched only when audio focus is granted, a URL exists and the page is
            // active. Orientation and full-screen flags are reapplied after this check even when
            // it fails.
            if (requestAudioFocus() && !TextUtils.isEmpty(this.videoUri) && isPageActive()) {
                if (this.videoPlayer != null && this.videoPlayer.hasPlayer() && this.inlinePlayer != null) {
                    // The texture view may come back without a surface. Reusing the player's
                    // SurfaceTexture lets the existing player draw again without reloading.
                    if (this.textureView.getSurfaceTexture() == null && this.inlinePlayer.getSurfaceTexture() != null) {
                        this.textureView.setSurfaceTexture(this.inlinePlayer.getSurfaceTexture());
                    }
                    // A pause that found the player not playing set pendingAutoPlay, and that
                    // pause is only cleared here; otherwise a paused player is resumed.
                    if (this.pendingAutoPlay) {
                        this.pendingAutoPlay = false;
                    } else if (this.inlinePlayer.isPaused()) {
                        this.videoPlayer.togglePlayPause();
                    }
                } else {
                    // Without a live player the URL is loaded again, auto-starting only when
                    // neither wasPlaying nor playbackStopped is set. After completion both are
                    // true, so the video loads without starting.
                    playUrl(!this.wasPlaying && !this.playbackStopped);
                }
            }
            applyOrientationLock();
            updateFullScreenFlags();
        }
    }

    /**
     * Stores the current position for onSaveInstanceState, gives up audio focus and pauses through
     * autoStartOrPend. When shouldAutoResume is true, the player is also paused directly and its
     * position saved in the controller.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.videoPlayer != null) {
            this.playPosition = this.videoPlayer.getCurrentPosition();
            releaseAudioFocus();
            autoStartOrPend();
            ScreenBrightnessUtils.resetBrightness(getContext());
            ThemeUtils.exitFullScreen(getActivity());
            if (shouldAutoResume() && this.inlinePlayer != null) {
                this.controller.onPause();
                this.inlinePlayer.pause();
                this.videoPlayer.saveCurrentPosition();
            }
        }
    }

    /**
     * Each call builds a fresh player through createInlinePlayer, which replaces inlinePlayer.
     */
    @Override
    public MediaPlayer getMediaPlayer() {
        return createInlinePlayer();
    }

    /**
     * On the first play after creation or after a pause, it creates the session if needed, starts
     * it at the player position and records a start action. The effective-play timer is restarted
     * until the session has marked one.
     */
    @Override
    public void onPlaying() {
        if (isViewAvailable()) {
            clearAutoPlayFlag();
            this.controller.onPlay();
            this.textureView.setVisibility(View.VISIBLE);
            if (this.firstPlayPending) {
                this.playbackStopped = false;
                this.firstPlayPending = false;
                if (this.playSession == null) {
                    initPlaySession(this.inlinePlayer == null ? getCurrentPosition() : this.inlinePlayer.getCurrentPosition());
                }
                this.playSession.start(this.inlinePlayer.getCurrentPosition());
                trackAction(this.playSession.getActionType(), 2376, "开始播放");
            }
            if (!this.playSession.isEffectivePlayMarked()) {
                startProgressTimer();
            }
            sendPlayCountReport();
        }
    }

    /**
     * Only the first pause after a start records a pause action. Resetting firstPlayPending makes
     * the next onPlaying record a new start.
     */
    @Override
    public void onPaused() {
        if (isViewAvailable()) {
            if (this.controller != null) {
                this.controller.onPause();
            }
            if (!this.firstPlayPending) {
                this.firstPlayPending = true;
                trackAction(this.playSession.getActionType(), 2406, "播放暂停");
            }
        }
    }

    /**
     * Order matters: views first, then a new VideoService and a VideoPlayerController with a fresh
     * player, and the saved position is handed over before any URL is set. With no URL the video
     * info is fetched; with one, it is played at once unless its expiration has passed.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View contentView = layoutInflater.inflate(R.layout.player_activity_live_video_play, viewGroup, false);
        initViews(contentView);
        AdCache.sendVideoTracks(getContext(), this.adCreative, "&et=fullscreen");
        this.videoService = ApiServiceFactory.createService(VideoService.class);
        this.videoPlayer = new VideoPlayerController(createInlinePlayer(), this);
        this.videoPlayer.setSavedPosition(this.playPosition);
        if (TextUtils.isEmpty(this.videoUri)) {
            loadThumbnailInfo(this.thumbnailInfo);
        } else {
            // The expiration parameter is treated as seconds, and the URL is refetched when it
            // ended more than 900,000 ms (15 minutes) before now. For example, expiration 1,000
            // gives 1,000,000 ms and is refetched once the clock passes 1,900,000 ms. A missing or
            // unparsable parameter throws and falls back to playing the URL.
            try {
                // 播放地址已过期时重新拉取视频信息
                if (Long.parseLong(Uri.parse(this.videoUri).getQueryParameter("expiration")) * 1000 < System.currentTimeMillis() - 900000L) {
                    UrlTracer.trace(this.videoUri, 113);
                    loadThumbnailInfo(this.thumbnailInfo);
                } else {
                    playUrl(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                playUrl(true);
            }
        }
        return contentView;
    }

    @Override
    public void seekToFraction(float percent) {
        this.videoPlayer.seekToFraction(percent);
    }

    /**
     * Any source error triggers a new info fetch, which picks a playlist entry and sets a new URL.
     */
    @Override
    public void onSourceError(int errorCode) {
        fetchVideoInfo();
    }

    /**
     * Stores the size for later configuration changes and sets the aspect ratio, e.g. 1280 by 720
     * gives about 1.78. It then reruns onConfigurationChanged so the controller lays out with the
     * new size; loadThumbnailInfo only calls it with positive sizes.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (isViewAvailable()) {
            this.videoWidth = width;
            this.videoHeight = height;
            if (this.textureView != null) {
                this.textureView.setVideoWidthHeightRatio(((float) width) / ((float) height));
            }
            if (this.textureView != null) {
                this.textureView.invalidate();
            }
            if (this.controller != null) {
                this.controller.onProgressUpdate(width, height, false);
            }
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    /**
     * Last known video size, reapplied to the controller on each configuration change.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * readArguments must run before restorePosition, which only falls back when the argument
     * position is 0. The service created here is replaced in onCreateView.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        this.videoService = NetworkUtils.createService(VideoService.class);
        readArguments();
        restorePosition(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Mode -4 requests sensor rotation, and the status bar color -16777216 is 0xFF000000 as a
        // signed int, i.e. opaque black.
        setOrientationMode(-4);
        StatusBarUtils.setStatusBarColor(getActivity(), -16777216);
        StatusBarUtils.setLightStatusBar(getActivity(), false);
    }

    /**
     * 发送ZA事件，并发送对应的广告Tracks事件
     *
     * @param actionType Action的类型
     * @param actionCode PlayerEvent码
     * @param actionTag  校准事件的文案用于对齐数据
     */
    protected void trackAction(Action.Type actionType, int actionCode, String actionTag) {
        // Records the action on the session first, then sends any matching ad tracks.
        sendPlayerAction(actionType, actionCode, actionTag);
        trackPlayEvent(actionCode);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        reportPlayError(throwable);
        reportPlayFailed();
        if (isViewAvailable()) {
            this.controller.onError(throwable);
            ToastUtils.showToast(getActivity(), R.string.live_audio_play_failed);
        }
    }

    /**
     * A buffering start resets both the buffering clock and the first-frame clock. The end reports
     * the elapsed time only when a start was seen, so a stray false only hides the loading state.
     */
    @Override
    public void showLoading(boolean active) {
        if (active) {
            this.bufferingActive = true;
            this.resumeTime = System.currentTimeMillis();
            this.bufferStartTime = System.currentTimeMillis();
            reportBufferingStart();
        } else {
            if (this.bufferingActive) {
                reportBufferingTime(System.currentTimeMillis() - this.bufferStartTime);
            }
            this.bufferingActive = false;
        }
        this.controller.setLoading(active);
    }

    /**
     * Copies the player position into the session; sendPlayerAction calls it before each record.
     */
    public void syncPlayerSource() {
        if (this.inlinePlayer != null) {
            this.playSession.updatePosition(this.inlinePlayer.getCurrentPosition());
        }
    }

    /**
     * Nulling the listener makes the next requestAudioFocus build a new one.
     */
    protected void releaseAudioFocus() {
        if (audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
            audioFocusListener = null;
        }
    }

    /**
     * Creates the session at prepare time when onPlaying has not yet done so, taking the position
     * from the inline player or the controller.
     */
    @Override
    public void onPlayerPrepared(boolean isPlaying) {
        if (this.playSession == null) {
            initPlaySession(this.inlinePlayer == null ? getCurrentPosition() : this.inlinePlayer.getCurrentPosition());
        }
    }

    /**
     * Measured from resumeTime, which playUrl or the latest buffering start set.
     */
    @Override
    public void onFirstFrameRendered() {
        reportFirstFrameTime(System.currentTimeMillis() - this.resumeTime);
    }

    @Override
    public View getRenderView() {
        return this.textureView;
    }

    public void releasePlayer() {
        videoPlayer.release();
    }

    @Override
    public void onRequestNext() {
        videoPlayer.onRequestNext();
    }

    /**
     * Forwards the event to the controller, then swaps orientation: landscape (2) asks for
     * portrait (mode 1), and anything else asks for landscape (mode 0).
     */
    @Override
    public void onPlayerEvent() {
        VideoPlayerController videoPlayerController = this.videoPlayer;
        videoPlayerController.onPlayerEvent();
        setOrientationMode(getResources().getConfiguration().orientation == 2 ? 1 : 0);
    }

    /**
     * The resume position is kept only when the page was not closed on purpose and playback had
     * started and not completed. The ad track reports the session's play duration, or 0 when there
     * is no session.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!this.closeRequested && !this.playbackStopped) {
            LongValueMap.INSTANCE.putValue(this.videoId, Long.valueOf(getCurrentPosition()));
        }
        pauseAndRelease();
        ScreenBrightnessUtils.resetBrightness(getContext());
        StatusBarUtils.resetStatusBarColor(getActivity());
        AdCache.sendVideoTracks(getContext(), this.adCreative, "&et=full_playtime&ev=" + (this.playSession == null ? 0L : this.playSession.getPlayDuration()));
    }

    protected boolean isFullScreenMode() {
        return this.landscapeMode;
    }

    @Override
    protected String getPageName() {
        return "VideoPlayer";
    }

    /**
     * Does nothing while offline unless the player is already playing, so pausing still works
     * without a network. With no URL yet, the tap fetches video info instead of toggling.
     */
    @Override
    public void togglePlayPause() {
        if (isViewAvailable() && (NetworkUtils.isNetworkAvailable(getActivity()) || this.videoPlayer.isPlaying())) {
            if (TextUtils.isEmpty(this.videoUri)) {
                loadThumbnailInfo(this.thumbnailInfo);
            } else {
                this.videoPlayer.togglePlayPause();
                this.wasPlaying = this.inlinePlayer.isPaused();
            }
            clearAutoPlayFlag();
        }
    }

    /**
     * The position is saved in the controller before the player is released.
     */
    protected void pauseAndRelease() {
        if (this.videoPlayer != null) {
            this.videoPlayer.saveCurrentPosition();
            this.videoPlayer.release();
        }
    }

    protected void sendCloseAction() {
        trackAction(Action.Type.Close, 2407, null);
    }

    @Override
    public void onClose() {
        sendCloseAction();
        setOrientationMode(1);
        onPaused();
        popBack();
    }

    protected boolean shouldAutoResume() {
        return true;
    }

    /**
     * A playing player is paused through togglePlayPause; otherwise pendingAutoPlay tells onResume
     * not to toggle.
     */
    protected void autoStartOrPend() {
        if (isPlaying()) {
            togglePlayPause();
        } else {
            this.pendingAutoPlay = true;
        }
    }

    protected void onAdDetailClicked() {

    }

    /**
     * 返回随播放事件一起上报的视图，默认为空
     */
    protected View getExtraView() {
        return null;
    }

    /**
     * A creative with its own thumbnail overrides "thumbnail_info". When a thumbnail is present,
     * the video id always comes from it, and its local source supplies the URL only when "uri" is
     * empty.
     */
    protected void readArguments() {
        this.videoId = getArguments().getString("video_id", "");
        this.videoUri = getArguments().getString("uri");
        this.videoInfo = getArguments().getParcelable("video_info");
        this.playPosition = getArguments().getLong("video_position", 0);
        this.thumbnailUrl = getArguments().getString("thumbnail");
        this.showMakerEntrance = getArguments().getBoolean("show_media_studio");
        this.adCreative = getArguments().getParcelable("creative_info");
        this.useInlinePlayer = getArguments().getBoolean("cache", true);
        this.reportPlayCount = getArguments().getBoolean("reportplaycount", true);
        this.videoQuality = getArguments().getString("video_quality");
        this.hasCreativeThumbnail = this.adCreative != null && this.adCreative.thumbnailInfo != null;
        if (this.hasCreativeThumbnail) {
            this.thumbnailInfo = this.adCreative.thumbnailInfo;
        } else {
            this.thumbnailInfo = getArguments().getParcelable("thumbnail_info");
        }
        this.gestureType = getArguments().getInt("gesture_type", 0);
        this.screenWidth = DisplayUtils.getScreenWidth(getActivity());
        if (this.thumbnailInfo != null) {
            this.videoId = this.thumbnailInfo.getVideoId();
            if (TextUtils.isEmpty(this.videoUri) && this.thumbnailInfo.inlinePlayList != null) {
                VideoSource localSource = this.thumbnailInfo.inlinePlayList.getLocal();
                if (localSource != null) {
                    this.videoUri = localSource.getUrl();
                }
            }
        }
    }

    /**
     * The "cache" argument, true by default, picks InlineMediaPlayer over SurfaceMediaPlayer; each
     * call replaces inlinePlayer.
     */
    public MediaPlayer createInlinePlayer() {
        if (this.useInlinePlayer) {
            this.inlinePlayer = new InlineMediaPlayer(getContext());
        } else {
            this.inlinePlayer = new SurfaceMediaPlayer(getContext());
        }
        return this.inlinePlayer;
    }

    protected AspectTextureView findTextureView(View contentView) {
        return (AspectTextureView) contentView.findViewById(R.id.texture_view);
    }

    /**
     * The action is recorded before the session's finish call, so trackPlayEvent reads the play
     * duration first. The stored position is then cleared and the play-count flag rearmed for a
     * replay.
     */
    @Override
    public void onCompletion() {
        if (isViewAvailable()) {
            this.controller.onCompletion();
            this.playbackStopped = true;
            this.wasPlaying = true;
            if (this.playSession != null) {
                trackAction(this.playSession.getActionType(), 2405, "播放结束");
                this.playSession.finish();
            }
            LongValueMap.INSTANCE.resetValue(this.videoId);
            this.reportPlayCount = true;
        }
    }

    /**
     * Only codes 2376 and 2405 send ad tracks, and 2405 sends the play duration followed by a
     * finish event.
     */
    protected void trackPlayEvent(int actionCode) {
        if (actionCode == 2376) {
            AdCache.sendVideoTracks(getContext(), this.adCreative, "&et=auto_play");
        } else if (actionCode == 2405) {
            AdCache.sendVideoTracks(getContext(), this.adCreative, "&et=full_playtime&ev=" + this.playSession.getPlayDuration());
            AdCache.sendVideoTracks(getContext(), this.adCreative, "&et=fullscreen_play_finish");
        }
    }

    /**
     * Nothing is recorded while inlinePlayer is null. Code 2407, used by sendCloseAction, is
     * recorded without getExtraView; every other code passes it.
     */
    protected void sendPlayerAction(Action.Type actionType, int actionCode, String actionDetail) {
        if (this.inlinePlayer != null) {
            if (this.playSession == null) {
                initPlaySession(this.inlinePlayer.getCurrentPosition());
            }
            syncPlayerSource();
            if (2407 == actionCode) {
                this.playSession.record(actionType, actionCode, actionDetail, this.inlinePlayer.getDuration(), this.inlinePlayer.getCurrentPosition(), PlayMode.Type.FullScreen);
            } else {
                this.playSession.record(actionType, actionCode, actionDetail, this.inlinePlayer.getDuration(), this.inlinePlayer.getCurrentPosition(), PlayMode.Type.FullScreen, getExtraView());
            }
        }
    }

    /**
     * Only in portrait does the close button fade with the controls; in landscape
     * onConfigurationChanged keeps it hidden.
     */
    @Override
    public void onControllerVisibilityChanged(boolean isShow) {
        if (isViewAvailable()) {
            if (getResources().getConfiguration().orientation == 1) {
                if (isShow) {
                    ViewFadeUtils.fadeIn(500, closeButton);
                } else {
                    ViewFadeUtils.fadeOut(500, closeButton);
                }
            }
        }
    }


    protected boolean isStatusBarVisible() {
        return false;
    }

    protected int getStatusBarColor() {
        return ContextCompat.getColor(getContext(), R.color.black);
    }

    /**
     * An ad creative shows the detail link and turns the maker entrance off; otherwise the
     * entrance shows only on Lollipop or later. The controller is added to fill the aspect-ratio
     * layout, and a thumbnail URL from thumbnailInfo replaces the argument one.
     */
    protected void initViews(View contentView) {
        this.videoContainer = (ZHFrameLayout) contentView.findViewById(R.id.video_container);
        this.mediaStudioEntry = contentView.findViewById(R.id.mediastudio_entry);
        this.closeButton = (ImageView) contentView.findViewById(R.id.close_video_player_button);
        this.closeButton.setOnClickListener(v -> {
            com.zhihu.android.player.monitor.log.Analytics.log(EventType.VIDEO_USER_INTERACT, "用户点击close按钮");
            onClose();
        });
        this.aspectRatioLayout = (RelativeLayout) contentView.findViewById(R.id.aspect_ratio_Layout);
        this.textureView = findTextureView(contentView);
        this.adDetailView = (ZHTextView) contentView.findViewById(R.id.ad_detail);
        if (this.adCreative != null) {
            this.adDetailView.setVisibility(View.VISIBLE);
            this.adDetailView.setOnClickListener(this);
            this.showMakerEntrance = false;
        } else {
            this.adDetailView.setVisibility(View.GONE);
        }
        if (this.showMakerEntrance && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mediaStudioEntry.setVisibility(View.VISIBLE);
            this.mediaStudioEntry.setOnClickListener(this);
        }
        this.controller = new VideoPlayerView(getActivity(), this.gestureType == 0);
        this.aspectRatioLayout.addView(this.controller);
        ViewGroup.LayoutParams lp = this.controller.getLayoutParams();
        // Width and height -1 are MATCH_PARENT, and rule 13 with -1 is CENTER_IN_PARENT set to
        // true.
        if (lp instanceof RelativeLayout.LayoutParams) {
            lp.width = -1;
            lp.height = -1;
            ((RelativeLayout.LayoutParams) lp).addRule(13, -1);
            this.controller.setLayoutParams(lp);
        }
        if (this.thumbnailInfo != null) {
            this.thumbnailUrl = this.thumbnailInfo.url;
        }
        this.controller.setThumbnail(this.thumbnailUrl);
        this.controller.setOnVideoControllerListener(this);
    }

    /**
     * Returns 0 before the controller exists and after onDestroy.
     */
    @Override
    public long getDuration() {
        VideoPlayerController player = this.videoPlayer;
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    /**
     * Saves the position stored in onPause; restorePosition reads it back when it is nonzero.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putLong("video_position", this.playPosition);
    }

    @Override
    public long getCurrentPosition() {
        VideoPlayerController player = this.videoPlayer;
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public void onUrlEmpty() {
        if (isViewAvailable()) {
            ToastUtils.showToast(getActivity(), "Uri is null!");
        }
    }

    @Override
    public void onSurfaceEmpty() {
        if (isViewAvailable()) {
            ToastUtils.showToast(getActivity(), "SurfaceView is null!");
        }
    }

    @Override
    public boolean isPlaying() {
        VideoPlayerController player = this.videoPlayer;
        return player != null && player.isPlaying();
    }

    /**
     * Ignored without a controller or a URL. resumeTime is reset so first-frame time counts from
     * this load.
     */
    protected void playUrl(boolean autoStart) {
        if (this.videoPlayer != null && !TextUtils.isEmpty(this.videoUri)) {
            this.resumeTime = System.currentTimeMillis();
            this.videoPlayer.setVideoUrlWithAutoPlay(this.videoUri, autoStart);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.mediaStudioEntry) {
            Analytics.actionBuilder().setActionType(Action.Type.OpenUrl).setElementType(Element.Type.Icon).setElementId("拍视频").id(1277).build();
            ZhihuRouter.requestForUrl("zhihu://videomaker").open(getContext());
        } else if (v == this.adDetailView) {
            AdCache.sendVideoTracks(getContext(), this.adCreative, "&et=goto_page");
            onAdDetailClicked();
            if (!ZhihuRouter.requestFor(Uri.parse(this.adCreative.landingUrl)).open(v.getContext())) {
                PageRouter.openWebView(getContext(), this.adCreative.landingUrl, true, false, true);
            }
        }
    }

    /**
     * Any orientation other than portrait counts as landscape: the close button and the ad link
     * hide, the full-screen flags follow, and the controller gets the orientation and the stored
     * video size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isViewAvailable()) {
            this.landscapeMode = newConfig.orientation != 1;
            if (this.closeButton != null) {
                this.closeButton.setVisibility(this.landscapeMode ? View.GONE : View.VISIBLE);
            }
            if (this.adDetailView != null) {
                this.adDetailView.setVisibility((this.landscapeMode || this.adCreative == null) ? View.GONE : View.VISIBLE);
            }
            invalidateStatusBar();
            updateFullScreenFlags();
            if (this.controller != null) {
                this.controller.onPlayState(newConfig.orientation);
                this.controller.onProgressUpdate(this.videoWidth, this.videoHeight, true);
            }
        }
    }

    /**
     * Falls back to {@link #getActivity()} when the context is null.
     *
     * @return non null context.
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        // Always non-null for callers in this class as long as getActivity() is non-null.
        return context == null ? getActivity() : context;
    }

    /**
     * True only while attached with a created view; callbacks use it to skip UI work once the view
     * is gone.
     */
    protected boolean isViewAvailable() {
        return isAdded() && getView() != null;
    }

    /**
     * 0 asks for landscape, 1 for portrait; a negative mode lets the sensor turn the screen.
     */
    protected void setOrientationMode(int mode) {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(mode == 0 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : mode == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Since isStatusBarVisible is false by default, the base class always enters full screen here;
     * a subclass that shows the bar colors it outside landscape.
     */
    protected void invalidateStatusBar() {
        if (getActivity() != null) {
            if (isStatusBarVisible() && !isFullScreenMode()) {
                StatusBarUtils.setStatusBarColor(getActivity(), getStatusBarColor());
            } else {
                ThemeUtils.enterFullScreen(getActivity());
            }
        }
    }

    /**
     * Returns false, so this fragment never consumes the back press here.
     */
    @Override
    public boolean handleBack() {
        return false;
    }

    /**
     * Records the close and a pause and requests portrait, then returns false.
     */
    @Override
    public boolean canDismiss() {
        sendCloseAction();
        setOrientationMode(1);
        onPaused();
        return false;
    }
}

/*
 * Plays a muted video inside a rounded card that shows a cover image, a play icon, the remaining
 * time and a loading bar, and reports playback events for statistics and ads. setPlayList or
 * setVideoUrl picks a URL, and startPlay creates or resumes a MediaPlayer that a
 * VideoPlayerController drives. The controller calls back through ViewCallback, ErrorCallback and
 * PlaybackTimer into onPlaying, showLoading, onCompletion and onError, which update the views and
 * the PlayEntity. For fullscreen, detachSurface hands the player and its surface to another
 * screen, and attachPlayer takes them back later. A stale or failing URL is fetched again through
 * loadVideoInfo, which then calls startPlay.
 */
package com.zhihu.android.player.inline;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ProgressBar;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.api.model.InlinePlayList;
import com.zhihu.android.api.model.Playlist;
import com.zhihu.android.api.model.VideoInfo;
import com.zhihu.android.api.model.VideoSource;
import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.api.service.VideoService;
import com.zhihu.android.app.ui.widget.ZHThemedDraweeView;
import com.zhihu.android.app.util.AbstractApiResultTransformer;
import com.zhihu.android.app.util.AdCache;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.widget.ZHCardView;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.data.analytics.transformer.ZaTransformer;
import com.zhihu.android.module.AppConfig;
import com.zhihu.android.player.R;
import com.zhihu.android.player.monitor.log.Analytics;
import com.zhihu.android.player.monitor.log.Analytics.EventType;
import com.zhihu.android.player.trace.UrlTracer;
import com.zhihu.android.player.za.PlayEntity;
import com.zhihu.android.player.player.InlineVideoPlayerFragment;
import com.zhihu.android.player.player.LongValueMap;
import com.zhihu.android.player.player.PlayerType;
import com.zhihu.android.player.player.StandardPlayer;
import com.zhihu.android.player.player.VideoPlayerController;
import com.zhihu.android.player.player.engine.MediaPlayer;
import com.zhihu.android.player.player.callback.ErrorCallback;
import com.zhihu.android.player.player.callback.ViewCallback;
import com.zhihu.android.player.player.util.PlaybackTimer;
import com.zhihu.android.player.player.util.TimeFormatter;
import com.zhihu.android.player.player.ui.AspectTextureView;
import com.zhihu.android.statistics.DurationChecker;
import com.zhihu.android.statistics.ReportSender;
import com.zhihu.android.statistics.VideoPlayReportEntity;
import com.zhihu.za.proto.PlayMode;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

public class InlinePlayerView extends ZHCardView implements View.OnLayoutChangeListener, ViewCallback, ErrorCallback, PlaybackTimer.PlaybackCallback {
    private ZHTextView durationTextView;
    private ZHThemedDraweeView coverView;
    private ZHImageView playIcon;
    private AspectTextureView textureView;
    private ProgressBar loadingBar;

    private MediaPlayer player;
    private VideoPlayerController playerController;
    private PlayEntity zaPlayEntity;
    private Handler handler;
    private OnPlayStatusListener onPlayStatusListener;

    /**
     * Ad creative used to send video track events from reportPlayEvent; setting a non-null one
     * also marks this view as an ad.
     */
    private Ad.Creative adCreative;
    private VideoService apiService;
    private String videoId;
    private String videoUrl;
    private String attachInfo;

    private boolean isLoading;
    private boolean completed;
    private boolean released;
    private long totalDuration;
    private long playStartTime;
    private long loadingStartTime;
    /**
     * Static, so it is shared by every instance: the volume a player had before this view muted
     * it, which detachSurface gives back for fullscreen.
     */
    private static Float savedVolume;

    /**
     * Transform taken from the texture view in detachSurface and set back in attachPlayer; it
     * stays null until the first detach.
     */
    private Matrix textureTransform;
    private boolean fullscreen;
    /**
     * Set by attachPlayer when the returned player is paused, so shouldPlayForFragment resumes it
     * rather than restarting; release and detachSurface clear it.
     */
    private boolean pausedByFullscreen;
    /**
     * Starts true so that the first onPlaying with a known duration reports a play start;
     * pausePlay, onCompletion and finishZaReport set it again.
     */
    private boolean paused = true;
    private boolean autoPlayed;
    private boolean isAd;
    private int positionInRecyclerView = -1;
    private boolean recordDidLast;
    private PlaybackTimer progressTimer;
    /**
     * Counts source errors; onSourceError reloads the video info only while it is 0, and
     * setPlayList resets it.
     */
    private int retryCount;
    /**
     * startPosition and autoPlay are kept from the last startPlay so loadVideoInfo can start again
     * with the same arguments after it gets a new URL.
     */
    private Long startPosition;
    private boolean autoPlay;
    /**
     * While true, startPlay checks the URL's expiration; it is cleared after one refetch and set
     * again by setPlayList, so a URL is refetched at most once per play list.
     */
    private boolean checkExpiration = true;

    /**
     * Quality label sent with every report, set by setPlayList to "sd" or "ld" and by
     * loadVideoInfo to "hd" or "ld".
     */
    public String quality = "sd";
    /**
     * When true, the next onPlaying sends one play count report; setVideoUrl with a new URL,
     * pausePlay and onCompletion set it.
     */
    public boolean playCountPending;

    private ZaTransformer zaTransformer;

    /**
     * Chooses InlineMediaPlayer over StandardPlayer when startPlay has to create a player.
     */
    private boolean useInlinePlayer = true;

    public InlinePlayerView(Context context) {
        this(context, null, 0);
    }

    public InlinePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this card before the child views are looked up, so each
     * findViewById call finds its child here.
     */
    public InlinePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.player_view_inline_play, this);

        setBackgroundColor(Color.BLACK);

        textureView = (AspectTextureView) findViewById(R.id.texture_view);
        coverView = (ZHThemedDraweeView) findViewById(R.id.cover);
        playIcon = (ZHImageView) findViewById(R.id.video_play_icon);
        durationTextView = (ZHTextView) findViewById(R.id.duration);
        loadingBar = (ProgressBar) findViewById(R.id.progress);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The corner radius comes from the playerCornerRadius attribute, 0 if unset, and the
            // view is clipped to that rounded outline only on API 21 and later.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InlinePlayerView);
            int cornerRadius = a.getDimensionPixelSize(R.styleable.InlinePlayerView_playerCornerRadius, 0);
            a.recycle();

            setOutlineProvider(new CornerOutlineProvider(cornerRadius));
            setClipToOutline(true);
        }

        addOnLayoutChangeListener(this);
        apiService = NetworkUtils.createService(VideoService.class);
        // Passing null marks the card clickable without giving it a click listener.
        setOnClickListener(null);
    }

    /**
     * Sends at most one play count per pending flag: the flag is cleared before the report, so a
     * later onPlaying on the same URL sends nothing until something sets it again.
     */
    private void reportPlayCount() {
        if (playCountPending) {
            playCountPending = false;
            Analytics.log(EventType.VIDEO_PLAY,"一次播放量统计");
            // Each report names the player type from the fullscreen flag: NATIVE while handed off
            // to fullscreen, INLINE otherwise.
            VideoPlayReportEntity entity = new VideoPlayReportEntity("playcount", URLEncoder.encode(videoId), isFullscreen() ? PlayerType.NATIVE.getText() : PlayerType.INLINE.getText(), quality);
            ReportSender.send(getContext(), entity);
        }

    }

    private void reportPlayFailed() {
        Analytics.log(EventType.VIDEO_PLAY, "播放失败");
        VideoPlayReportEntity entity = new VideoPlayReportEntity("playfailed", URLEncoder.encode(videoId), isFullscreen() ? PlayerType.NATIVE.getText() : PlayerType.INLINE.getText(), quality);
        ReportSender.send(getContext(), entity);
    }

    private void reportBuffering() {
        Analytics.log(EventType.VIDEO_PLAY, "缓冲开始");
        UrlTracer.trace(videoUrl, 118);
        VideoPlayReportEntity entity = new VideoPlayReportEntity("playbuffering", URLEncoder.encode(videoId), isFullscreen() ? PlayerType.NATIVE.getText() : PlayerType.INLINE.getText(), quality);
        ReportSender.send(getContext(), entity);
    }

    /**
     * Sends the buffering time only when DurationChecker accepts it; the local log line is written
     * in either case.
     */
    private void reportBufferingTime(long time) {
        Analytics.log(EventType.VIDEO_PLAY, "缓存时长=" + time);
        if (DurationChecker.isValidDuration(time)) {
            UrlTracer.trace(videoUrl, 119);
            VideoPlayReportEntity entity = new VideoPlayReportEntity("bufferingtime", URLEncoder.encode(videoId), isFullscreen() ? PlayerType.NATIVE.getText() : PlayerType.INLINE.getText(), quality, String.valueOf(time));
            ReportSender.send(getContext(), entity);
        }
    }

    /**
     * The time is measured from playStartTime, which startPlay sets and every showLoading(true)
     * sets again.
     */
    private void reportFirstFrameTime(long time) {
        Analytics.log(EventType.VIDEO_PLAY, "首帧时长=" + time);
        if (DurationChecker.isValidDuration(time)) {
            VideoPlayReportEntity entity = new VideoPlayReportEntity("firstframetime", URLEncoder.encode(videoId), isFullscreen() ? PlayerType.NATIVE.getText() :PlayerType.INLINE.getText(), quality, String.valueOf(time));
            ReportSender.send(getContext(), entity);
        }
    }

    /**
     * Reports the full stack trace with "-1" as the code; the video id is encoded as UTF-8 here,
     * which is why the checked exception must be caught.
     */
    private void reportError(Throwable e) {
        try {
            String stackTrace = Log.getStackTraceString(e);
            VideoPlayReportEntity entity = new VideoPlayReportEntity();
            entity.fillPlayScReportEntity(URLEncoder.encode(videoId, "utf-8"), videoUrl, "-1", stackTrace, isFullscreen() ? PlayerType.NATIVE.getText() :PlayerType.INLINE.getText(), quality);
            ReportSender.send(getContext(), entity);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Tells the status listener first, then switches between two view states: playing shows the
     * texture and the time left, and not playing shows icon, cover and the full duration.
     */
    private void setPlayingView(boolean playing) {
        if (onPlayStatusListener != null) {
            onPlayStatusListener.onStatusChanged(playing);
        }

        if (playing) {
            playIcon.setVisibility(INVISIBLE);
            textureView.setVisibility(VISIBLE);
            durationTextView.setText(TimeFormatter.format(totalDuration - player.getCurrentPosition()));

            // The loading bar is only turned on here, when the player is already buffering;
            // turning it off is left to showLoading.
            if (player != null && player.isBuffering()) {
                loadingBar.setVisibility(VISIBLE);
            }
        } else {
            playIcon.setVisibility(VISIBLE);
            coverView.setVisibility(VISIBLE);
            textureView.setVisibility(INVISIBLE);
            loadingBar.setVisibility(INVISIBLE);
            // When not playing, the label shows the whole duration; for example totalDuration
            // 95000 gives the formatted 95 seconds.
            durationTextView.setText(TimeFormatter.format(totalDuration));
        }
    }

    /**
     * Keeps one PlayEntity per view: it is created on first use and reset only when the video id
     * changes, so the same id keeps its recorded state.
     */
    private void setZaPlayEntity(long position) {
        if (zaPlayEntity == null) {
            zaPlayEntity = new PlayEntity(videoId, position, totalDuration, zaTransformer);
        } else if (!Objects.equals(videoId, zaPlayEntity.getVideoId())) {
            zaPlayEntity.reset(videoId, position, totalDuration, zaTransformer);
        }
    }

    /**
     * Does nothing while the controller reports playing; otherwise it frees the player the same
     * way a new URL does.
     */
    public void releaseIfIdle() {
        if (playerController != null && playerController.isPlaying()) {
            return;
        }

        release();
    }

    /**
     * Stops the timer and controller, then drops handler, player and controller, so the next
     * startPlay builds a new player and handler messages stop until setHandler is called again.
     */
    private void release() {
        showLoading(false);

        if (progressTimer != null && progressTimer.isRunning()) {
            progressTimer.stop();
        }

        if (playerController != null) {
            playerController.release();
        }

        handler = null;
        player = null;
        playerController = null;
        pausedByFullscreen = false;
        finishZaReport();
    }

    /**
     * Marks playback as paused, so the next onPlaying reports a new start, and closes the current
     * statistics entity.
     */
    private void finishZaReport() {
        paused = true;
        if (zaPlayEntity != null) {
            zaPlayEntity.finish();
        }
    }

    /**
     * Start and pause events are recorded only for plays begun with autoPlay true.
     */
    private void reportPlayStart() {
        if (autoPlayed) {
            reportPlayEvent(2376, "开始播放");
        }
    }

    private void reportPause() {
        if (autoPlayed) {
            reportPlayEvent(2406, "播放暂停");
        }
    }

    // Clears the parent reference by reflection so the texture view can be added to another parent
    private void detachTextureParent() {
        if (textureView.getParent() != null) {
            try {
                Field field = View.class.getDeclaredField("mParent");
                field.setAccessible(true);
                field.set(textureView, null);
            } catch (NoSuchFieldException ignore) {
                ignore.printStackTrace();
            } catch (IllegalAccessException ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Requests fresh video info and plays from it; results after release (a pausePlay set
     * released) are dropped, so a late answer cannot restart a paused view.
     */
    private void loadVideoInfo() {
        ApiServiceFactory.createService(VideoService.class).getVideoInfo(videoId).compose(new AbstractApiResultTransformer<VideoInfo>() {
            @Override
            public void onSuccess(VideoInfo info) {
                UrlTracer.trace(videoUrl, 115);
                if (!released) {
                    showLoading(false);
                    if (info.getIsCompleted()) {
                        List<Playlist> playList = info.getPlaylist();
                        // The list needs at least one entry; only indices 0 and 1 are read. With
                        // no entries nothing plays and no error is reported.
                        if (playList != null && playList.size() > 0) {
                            Playlist playItem;
                            // Network type 1 with at least two entries takes entry 1 as "hd"; any
                            // other case, including type 1 with a single entry, falls through to
                            // entry 0 as "ld".
                            switch (NetworkUtils.getNetworkType(getContext())) {
                                case 1:
                                    if (playList.size() > 1) {
                                        playItem = playList.get(1);
                                        quality = "hd";
                                        break;
                                    }
                                default:
                                    playItem = playList.get(0);
                                    quality = "ld";
                                    break;
                            }

                            // setVideoUrl releases the old player when the URL differs, so
                            // startPlay then builds a new one from the saved start position.
                            setVideoUrl(playItem.getUrl());
                            startPlay(startPosition, autoPlay);
                        }
                    } else {
                        // A video that is not completed is treated like a load failure and goes
                        // through the normal error path.
                        InlinePlayerView.this.onError(new Throwable("加载失败"));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                UrlTracer.trace(videoUrl, 114);
                if (!released) {
                    showLoading(false);
                    InlinePlayerView.this.onError(throwable);
                }
            }
        }).subscribe();
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public View getRenderView() {
        return textureView;
    }

    @Override
    public void onPlaying() {
        coverView.setVisibility(INVISIBLE);

        // The timer is made once and reused; stopping it before start keeps a single running timer
        // when onPlaying is called again.
        if (progressTimer == null) {
            progressTimer = new PlaybackTimer(0, 1000);
        } else {
            progressTimer.stop();
        }

        progressTimer.setCallback(this);
        progressTimer.start();

        reportPlayCount();

        // A start is reported only after a pause or completion, and not while the duration equals
        // Long.MIN_VALUE + 1; reportPlayStart itself also needs autoPlayed.
        if ((paused || completed) && player != null && player.getDuration() != -9223372036854775807L) {
            paused = false;
            reportPlayStart();
        }
    }

    @Override
    public void onPaused() {
        if (progressTimer != null && progressTimer.isRunning()) {
            progressTimer.stop();
        }
    }

    /**
     * Only the first source error triggers a reload of the video info; later ones are ignored
     * until setPlayList resets the count.
     */
    @Override
    public void onSourceError(int error) {
        if (retryCount == 0) {
            retryCount++;
            loadVideoInfo();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Fits the texture to the video inside this view's current size; onLayoutChange and
        // attachPlayer call it again when either size changes.
        if (player != null) {
            float laypoutWidth = this.getWidth();
            float laypoutHeight = this.getHeight();
            player.adjustTextureSize(textureView, laypoutWidth, laypoutHeight, width, height);
        }
    }

    @Override
    public void onFirstFrameRendered() {
        reportFirstFrameTime(System.currentTimeMillis() - playStartTime);
    }

    @Override
    public void onStopped() {

    }

    /**
     * Creates the statistics entity only if none exists, taking the position from the player or,
     * without one, from the controller (0 if there is none).
     */
    @Override
    public void onPlayerReady(boolean ready) {
        if (zaPlayEntity == null) {
            setZaPlayEntity(player == null ? getCurrentPosition() : player.getCurrentPosition());
        }
    }

    @Override
    public void showLoading(boolean loading) {
        Log.e("InlinePlayerView", "showLoading: isloading=[" + loading + "]");
        if (TimeFormatter.DEBUG) {
            System.out.println("show loading:" + loading);
        }

        // Starting to load restarts both timers and reports buffering; stopping reports the
        // elapsed buffering time only if a load was in progress, so repeated false calls send
        // nothing.
        if (loading) {
            isLoading = true;
            playStartTime = System.currentTimeMillis();
            loadingStartTime = System.currentTimeMillis();
            reportBuffering();
        } else {
            if (isLoading) {
                reportBufferingTime(System.currentTimeMillis() - loadingStartTime);
            }
            isLoading = false;
        }

        // The bar is shown only while loading and the texture is visible, so a load before playing
        // starts keeps the cover clean.
        loadingBar.setVisibility(!loading || textureView.getVisibility() != VISIBLE ? INVISIBLE : VISIBLE);

        // Loading pauses the statistics clock at the current position and ending it resumes the
        // clock, so buffering time is not counted as played time.
        if (player != null) {
            if (loading) {
                zaPlayEntity.pauseAt(player.getCurrentPosition());
            } else {
                zaPlayEntity.resumeAt(player.getCurrentPosition());
            }
        }
    }

    /**
     * Resets the view, stops the timer, tells the handler (message 3 with the list position in
     * arg1), records the end event, closes the entity and forgets the saved position for this
     * video id.
     */
    @Override
    public void onCompletion() {
        setPlayingView(false);
        completed = true;
        paused = true;

        if (progressTimer != null) {
            progressTimer.stop();
        }

        if (handler != null) {
            handler.obtainMessage(3, getPositionInRecyclerView(), 0).sendToTarget();
        }

        if (player != null) {
            zaPlayEntity.pauseAt(player.getCurrentPosition());
        }

        reportPlayEvent(2405, "播放结束");
        zaPlayEntity.finish();
        LongValueMap.INSTANCE.remove(videoId);
        // A replay after completion counts as a new play.
        playCountPending = true;
    }

    /**
     * Besides pausing the player, this marks the view released so a pending loadVideoInfo result
     * is dropped, and marks the next play as a new play count.
     */
    public void pausePlay() {
        UrlTracer.trace(videoUrl, 112);
        setPlayingView(false);

        if (player != null) {
            showLoading(false);

            if (progressTimer != null && progressTimer.isRunning()) {
                progressTimer.stop();
            }

            released = true;
            playCountPending = true;

            // The pause is recorded once per play: only when not already paused and the duration
            // is not Long.MIN_VALUE + 1.
            if (!paused && player.getDuration() != -9223372036854775807L) {
                zaPlayEntity.pauseAt(player.getCurrentPosition());
                paused = true;
                reportPause();
            }

            player.pause();
        }
    }


    public void replaceZaPlayEntity(PlayEntity entity) {
        zaPlayEntity = entity;
    }

    /**
     * Takes a player back from fullscreen: the texture view is added again as the lowest child
     * with its old surface and transform, and the player is muted after its volume is saved.
     */
    public void attachPlayer(MediaPlayer player, SurfaceTexture surfaceTexture) {
        UrlTracer.trace(videoUrl, 117);
        if (TimeFormatter.DEBUG) {
            System.out.println("reload :" + getPositionInRecyclerView());
        }

        fullscreen = false;

        detachTextureParent();
        addView(textureView, 0);

        if (textureView.getSurfaceTexture() == null) {
            if (surfaceTexture != null) {
                textureView.setSurfaceTexture(surfaceTexture);
            }
        }

        textureView.setTransform(textureTransform);

        this.player = player;
        savedVolume = this.player.getVolume();
        this.player.setVolume(0f);

        // Three cases: completed shows the idle view; paused marks pausedByFullscreen, closes the
        // entity and tells the handler; otherwise the view switches to playing and a start is
        // reported.
        if (isCompleted()) {
            setPlayingView(false);
            zaPlayEntity.setActive(false);
        } else if (this.player.isPaused()) {
            pausedByFullscreen = true;
            setPlayingView(false);
            zaPlayEntity.setActive(false);
            zaPlayEntity.finish();

            if (handler != null) {
                handler.obtainMessage(3, getPositionInRecyclerView(), 0).sendToTarget();
            }
        } else {
            setPlayingView(true);
            coverView.setVisibility(INVISIBLE);
            reportPlayStart();
        }

        // Sets the texture's ratio to this view's own width over height, for example 1080 by 608
        // gives about 1.78.
        textureView.setVideoWidthHeightRatio((float) getWidth() / getHeight());
        onVideoSizeChanged(this.player.getVideoWidth(), this.player.getVideoHeight());

        // A controller is reused when one exists and is pointed at the returned player; its
        // listeners are bound again either way.
        if (playerController == null) {
            playerController = new VideoPlayerController(this.player, this);
        } else {
            playerController.setPlayer(this.player);
        }

        playerController.bindPlayerListeners();
        loadingBar.setVisibility(this.player.isBuffering() ? VISIBLE : INVISIBLE);
    }

    /**
     * Before recording, the entity is paused at the current position, so the recorded play
     * duration covers time up to now; nothing is recorded without a player.
     */
    public void reportPlayEvent(Integer type, String txt) {
        if (player != null) {
            setZaPlayEntity(player.getCurrentPosition());
            if (zaPlayEntity != null) {
                if (TimeFormatter.DEBUG) {
                    System.out.println("recodeZA, elapse:" + zaPlayEntity.getPlayDuration());
                    Analytics.log(EventType.VIDEO_PLAY, "za|elapse=" + zaPlayEntity.getPlayDuration());
                }
                zaPlayEntity.pauseAt(player.getCurrentPosition());
                zaPlayEntity.record(zaPlayEntity.getActionType(), type, txt, player.getDuration(), player.getCurrentPosition(), PlayMode.Type.Inline, this);

                // Type 2376 is the start event from reportPlayStart and adds the auto_play ad
                // track; type 2405 is the end event from onCompletion and sends the play time and
                // a finish track, prefixed full or auto by the fullscreen flag.
                if (type == 2376) {
                    //开始播放事件
                    AdCache.sendVideoTracks(getContext(), adCreative, "&et=auto_play");
                    Analytics.log(EventType.VIDEO_PLAY, "za_ad|&et=auto_play");
                } else if (type == 2405) {
                    //播放结束事件
                    AdCache.sendVideoTracks(getContext(), adCreative, isFullscreen() ? "&et=full_playtime&ev=" + zaPlayEntity.getPlayDuration() : "&et=auto_playtime&ev=" + zaPlayEntity.getPlayDuration());
                    Analytics.log(EventType.VIDEO_PLAY, "za_ad|" + (isFullscreen() ? "&et=full_playtime&ev=" + zaPlayEntity.getPlayDuration() : "&et=auto_playtime&ev=" +zaPlayEntity.getPlayDuration()));

                    AdCache.sendVideoTracks(getContext(), adCreative, isFullscreen() ? "&et=fullscreen_play_finish" : "&et=auto_play_finish");
                    Analytics.log(EventType.VIDEO_PLAY, "za_ad|" + (isFullscreen() ? "&et=fullscreen_play_finish" : "&et=auto_play_finish"));
                }
            }
        }
    }

    /**
     * Plays videoUrl, after checking that it has not expired, in one of three ways: start a
     * prepared player, resume a paused one, or hand the URL to a released controller. An empty URL
     * does nothing beyond saving the arguments.
     */
    public void startPlay(Long startPosition, boolean autoPlay) {
        UrlTracer.trace(videoUrl, 111);

        this.startPosition = startPosition;
        this.autoPlay = autoPlay;
        playStartTime = System.currentTimeMillis();
        autoPlayed = autoPlay;
        completed = false;
        released = false;

        if (!TextUtils.isEmpty(videoUrl)) {
            if (checkExpiration) {
                try {
                    long expiration = 0;
                    // The value between "expiration=" and the next "&" is read as seconds; for
                    // "a?expiration=1700000000&b=1" it becomes 1700000000000 ms.
                    if (videoUrl.contains("expiration=")) {
                        int startIndex = videoUrl.indexOf("expiration=") + "expiration=".length();
                        int endIndex = videoUrl.indexOf("&", startIndex);
                        if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
                            expiration = Long.parseLong(videoUrl.substring(startIndex, endIndex)) * 1000;
                        }
                    }

                    // the URL is fetched again once its expiration lies more than 15 minutes in the past
                    long time = System.currentTimeMillis() - 900000;
                    Analytics.log(EventType.VIDEO_PLAY, "play|expiration=" + expiration + "|time=" + time);
                    // A URL with no expiration, or one where it is the last parameter, keeps 0 and
                    // so is always refetched once; a value that fails to parse is caught and
                    // playback goes on.
                    if (expiration < time) {
                        checkExpiration = false;
                        Analytics.log(EventType.VIDEO_PLAY, "play|url过期");
                        UrlTracer.trace(videoUrl, 113);
                        loadVideoInfo();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A new player gets a controller created with no player; the controller's listeners
            // are bound on every call.
            if (player == null) {
                if (useInlinePlayer) {
                    player = new InlineMediaPlayer(getContext());
                } else {
                    player = new StandardPlayer(getContext());
                }

                playerController = new VideoPlayerController(null, this);
            }

            if (playerController != null) {
                playerController.bindPlayerListeners();
            }

            if (player.isPrepared()) {
                player.start();
                zaPlayEntity.resumeAt(player.getCurrentPosition());
            } else if (player.isPaused()) {
                // A paused player may have lost its texture view's surface during a handoff, so
                // the player's own surface texture is put back before resuming.
                if (textureView.getSurfaceTexture() == null) {
                    if (player.getSurfaceTexture() != null) {
                        textureView.setSurfaceTexture(player.getSurfaceTexture());
                    }
                }
                player.resume();

                try {
                    // Seeks to startPosition only when the player's position differs from the
                    // value saved for this video id; any exception from the lookup or seek falls
                    // back to seeking to 0.
                    if (player.getCurrentPosition() != LongValueMap.INSTANCE.getValue(getVideoId())) {
                        player.seekTo(startPosition);
                    }
                } catch (Exception e) {
                    player.seekTo(0L);
                }
                zaPlayEntity.resumeAt(player.getCurrentPosition());
            } else {
                // A player that is neither prepared nor paused is restarted from scratch: the
                // controller is released, given the start position (0 when null) and the URL.
                playerController.release();

                long pos = startPosition == null ? 0 : startPosition;

                playerController.setSavedPosition(pos);
                setZaPlayEntity(pos);
                playerController.setVideoUrl(videoUrl);

                // The volume is saved only once across all views, before the first mute.
                if (savedVolume == null) {
                    savedVolume = player.getVolume();
                }
            }
            // The inline view always plays muted; only detachSurface gives back the saved volume.
            setPlayingView(true);
            player.setVolume(0f);
        }
    }

    /**
     * An empty URL hides the cover and clears its image; the play icon is shown in either case.
     */
    public void showCover(String url, float aspectRatio) {
        if (TextUtils.isEmpty(url)) {
            coverView.setVisibility(GONE);
            coverView.setImageURI("");
        } else {
            coverView.setVisibility(VISIBLE);
            coverView.setImageURI(url);
            coverView.setAspectRatio(aspectRatio);
        }

        playIcon.setVisibility(VISIBLE);
    }

    /**
     * Reports failure and the stack trace, then drops the player so the next startPlay builds a
     * new one, shows the idle view and tells the handler with message 3.
     */
    @Override
    public void onError(Throwable throwable) {
        reportPlayFailed();
        reportError(throwable);
        if (AppConfig.isDebugEnabled()) {
            throwable.printStackTrace();
        }

        if (TimeFormatter.DEBUG) {
            System.out.println("onError (" + getPositionInRecyclerView() + ")");
        }

        if (playerController != null) {
            playerController.release();
        }

        player = null;
        setPlayingView(false);

        if (handler != null) {
            handler.obtainMessage(3, getPositionInRecyclerView(), 0).sendToTarget();
        }
    }

    @Override
    public void onUrlEmpty() {
        ToastUtils.showToast(getContext(), "Url is null!");
    }

    @Override
    public void onSurfaceEmpty() {
        ToastUtils.showToast(getContext(), "Surface is null!");
    }

    /**
     * Called by the progress timer: it stops itself once the player is gone, otherwise updates the
     * time left and checks for an effective play.
     */
    @Override
    public void onTick() {
        if (player == null) {
            progressTimer.stop();
        } else {
            durationTextView.setText(TimeFormatter.format(totalDuration - player.getCurrentPosition()));
            // An effective play is reported only after setRecordDidLast(true) and once the entity
            // reports its threshold reached; the entity is marked before the event is recorded.
            if (recordDidLast && zaPlayEntity.reachedEffectivePlay()) {
                zaPlayEntity.markEffectivePlay();
                reportPlayEvent(2377, "有效播放");
            }
        }
    }

    /**
     * True while the player is playing or buffering, and false when there is no player.
     */
    public boolean isPlayable() {
        return player != null && (player.isPlaying() || player.isBuffering());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (player != null) {
            onVideoSizeChanged(player.getVideoWidth(), player.getVideoHeight());
        }
    }

    /**
     * Hands the player to fullscreen: restarts from 0 if completed, gives back the saved volume,
     * removes the texture view and returns the player, which the caller later passes back to
     * attachPlayer.
     */
    public MediaPlayer detachSurface() {
        UrlTracer.trace(videoUrl, 116);

        if (TimeFormatter.DEBUG) {
            System.out.println("prepare :" + getPositionInRecyclerView());
        }

        fullscreen = true;
        pausedByFullscreen = false;

        if (completed) {
            startPlay(0L, false);
        }

        player.setVolume(savedVolume);

        // The surface texture is read before removeView and set back if the view no longer holds
        // one, so the player keeps the same texture.
        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        removeView(textureView);

        detachTextureParent();

        if (textureView.getSurfaceTexture() == null) {
            if (surfaceTexture != null) {
                textureView.setSurfaceTexture(surfaceTexture);
            }
        }

        // The inline transform is saved for attachPlayer and cleared so the fullscreen screen
        // starts from an identity transform.
        textureTransform = textureView.getTransform(null);
        textureView.setTransform(null);

        zaPlayEntity.pauseAt(player.getCurrentPosition());

        return player;
    }

    boolean isFullscreen() {
        return fullscreen;
    }

    boolean isPausedByFullscreen() {
        return pausedByFullscreen;
    }

    public boolean isPlaying() {
        return player != null && player.isPaused();
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isAdPlaying() {
        return isAd;
    }

    public void setAdCreative(Ad.Creative adCreative) {
        this.adCreative = adCreative;
        if (adCreative != null) {
            setIsAd(true);
        }
    }

    /**
     * Uses autoPlay true; the flag is not read in the two-argument form shown here.
     */
    public boolean shouldPlayForFragment(Fragment fragment) {
        return shouldPlayForFragment(fragment, true);
    }

    /**
     * InlineVideoPlayerFragment always plays; otherwise inline play must be enabled and this view
     * must be the one the fragment reports as playing.
     */
    public boolean shouldPlayForFragment(Fragment fragment, boolean autoPlay) {
        if (fragment instanceof InlineVideoPlayerFragment) {
            return true;
        }

        if (!ZaPreferences.isInlinePlayEnabled()) {
            return false;
        }

        InlinePlayerView view = null;

        if (fragment instanceof InlinePlayingViewFetcher) {
            view = ((InlinePlayingViewFetcher) fragment).getPlayingView();
        }

        if (view != this) {
            return false;
        } else if (isCompleted()) {
            startPlay(0L, false);
            return true;
        } else if (isPausedByFullscreen()) {
            startPlay((Long) null, false);
            return true;
        } else {
            return player != null && (player.isPlaying() || player.isBuffering());
        }
    }

    /**
     * Picks sd on Wi-Fi and ld otherwise; if that source is missing, an hd source whose URL starts
     * with "file:" becomes the local source and is used instead. Without a usable URL the view is
     * hidden and false is returned.
     */
    public boolean setPlayList(InlinePlayList playList) {
        if (playList == null) {
            setVisibility(GONE);
            return false;
        } else {
            // A new play list allows one more source-error retry and one more expiration check.
            retryCount = 0;
            checkExpiration = true;

            VideoSource currentSource;
            if (NetworkUtils.getNetworkType(getContext()) == NetworkUtils.NETWORK_WIFI) {
                currentSource = playList.getSd();
                quality = "sd";
            } else {
                currentSource = playList.getLd();
                quality = "ld";
            }

            if (currentSource == null) {
                VideoSource hd = playList.getHd();
                if (hd != null && hd.getUrl() != null && hd.getUrl().startsWith("file:")) {
                    playList.setLocal(hd);
                }
                currentSource = playList.getLocal();
            }

            if (currentSource == null || TextUtils.isEmpty(currentSource.getUrl())) {
                setVisibility(GONE);
                return false;
            } else {
                String url = currentSource.getUrl();
                UrlTracer.trace(url, 109);
                setVideoUrl(url);
                setVisibility(VISIBLE);
                return true;
            }
        }
    }

    public void setAttachInfo(String attachInfo) {
        this.attachInfo = attachInfo;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setDurationText(String text) {
        durationTextView.setText(text);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setImageUrl(String url) {
        showCover(url, 16 / 9f);
    }

    public void setIsAd(boolean ad) {
        isAd = ad;
    }

    public void setOnPlayStatusListener(OnPlayStatusListener listener) {
        this.onPlayStatusListener = listener;
    }

    public void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    public void setPausedByFullscreen(boolean pausedByFullscreen) {
        this.pausedByFullscreen = pausedByFullscreen;
    }

    void setPositionInRecyclerView(int index) {
        positionInRecyclerView = index;
    }

    public void setRecordDidLast(boolean recordDidLast) {
        this.recordDidLast = recordDidLast;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * A changed URL marks a new play count and releases a running player so the next startPlay
     * builds one for the new URL; the argument must not be null, since equals is called on it.
     */
    public void setVideoUrl(String videoUrl) {
        UrlTracer.trace(videoUrl, 110, "quality:" + quality);

        if (!videoUrl.equals(this.videoUrl)) {
            playCountPending = true;

            if (player != null) {
                release();
            }
        }

        this.videoUrl = videoUrl;
    }



    public void setZATransformer(ZaTransformer transformer) {
        zaTransformer = transformer;
    }

    public String getAttachInfo() {
        return attachInfo;
    }

    /**
     * Positions and duration come from the controller, and are 0 while there is none.
     */
    public long getCurrentPosition() {
        return playerController == null ? 0 : playerController.getCurrentPosition();
    }

    public long getDuration() {
        return playerController == null ? 0 : playerController.getDuration();
    }

    public ZHTextView getDurationTextView() {
        return durationTextView;
    }

    public ProgressBar getLoadingBar() {
        return loadingBar;
    }

    int getPositionInRecyclerView() {
        return positionInRecyclerView;
    }

    public AspectTextureView getTextureView() {
        return textureView;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Creates the statistics entity on first request, the same way onPlayerReady does, so callers
     * always get one.
     */
    public PlayEntity getZaPlayEntity() {
        if (zaPlayEntity == null) {
            setZaPlayEntity(player == null ? getCurrentPosition() : player.getCurrentPosition());
        }

        return zaPlayEntity;
    }

    public interface OnPlayStatusListener {
        void onStatusChanged(boolean isPlaying);
    }

    /**
     * Clips the card to a rounded rectangle as large as the view, using the radius read from the
     * styled attribute.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static class CornerOutlineProvider extends ViewOutlineProvider {

        private float radius;

        CornerOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), radius);
        }
    }
}

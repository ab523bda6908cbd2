/*
 * Full-screen player page that takes over an inline list video without restarting it. playInline
 * works out whether the media-studio entrance shows; then, if the inline view is playing for the
 * top fragment, it opens this page with that fragment passed along, and setTargetFragment pulls
 * the InlinePlayerView from it. findTextureView detaches the player and moves the inline texture
 * view into this layout. On close, canDismiss calls onAdDetailClicked, which hands the same
 * player, surface texture and play entity back to the inline view, so release and auto-start are
 * overridden to do nothing.
 */
package com.zhihu.android.player.player;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.model.ThumbnailInfo;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.FragmentTouchListener;
import com.zhihu.android.app.util.AdCache;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.player.R;
import com.zhihu.android.player.monitor.log.Analytics;
import com.zhihu.android.player.za.PlayEntity;
import com.zhihu.android.player.inline.InlinePlayable;
import com.zhihu.android.player.inline.InlinePlayerView;
import com.zhihu.android.player.inline.InlinePlayingViewFetcher;
import com.zhihu.android.player.player.engine.MediaPlayer;
import com.zhihu.android.player.player.ui.AspectTextureView;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.PlayMode;

public class InlineVideoPlayerFragment extends VideoPlayerFragment implements FragmentTouchListener, InlinePlayable {
    /**
     * Source view taken from the target fragment. It stays null when the page is opened without
     * one, which makes onViewCreated pop the page.
     */
    private InlinePlayerView inlinePlayerView;
    /**
     * Set in canDismiss; once true, shouldAutoResume returns false.
     */
    private boolean closed = false;

    /**
     * The arguments carry the inline view's URL, pending play-count flag and quality, so the
     * full-screen page continues the same stream. The pop animations are the no-op ones.
     */
    private static ZHIntent buildIntent(InlinePlayerView playingView, ThumbnailInfo thumbnailInfo, boolean showMediaStudio) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("thumbnail_info", thumbnailInfo);
        bundle.putString("uri", playingView.getVideoUrl());
        bundle.putBoolean("show_media_studio", showMediaStudio);
        bundle.putBoolean("reportplaycount", playingView.playCountPending);
        bundle.putString("video_quality", playingView.quality);
        return new ZHIntent(InlineVideoPlayerFragment.class, bundle, "InlineVideoPlayer")
                .setTag("InlineVideoPlayer")
                .setCustomAnimations(R.anim.player_inline_play_enter, R.anim.player_inline_play_exit, R.anim.player_none_animation, R.anim.player_none_animation)
                .setKeepActivity(true)
                .setOverlay(false);
    }

    public static void playInline(@Nullable ThumbnailInfo thumbnailInfo,
                                  @Nullable View clickedView,
                                  @Nullable InlinePlayerView inlinePlayerView) {

        // A null thumbnail does nothing. Otherwise the entrance shows if any of the three
        // maker-entrance flags is set.
        if (null != thumbnailInfo) {
            boolean showMediaStudio =
                    (thumbnailInfo.videoExtraInfo != null && thumbnailInfo.videoExtraInfo.isShowMakerEntrance()) ||
                            (thumbnailInfo.videoMiscInfo != null && thumbnailInfo.videoMiscInfo.isShowMakerEntrance()) ||
                            thumbnailInfo.showMakerEntrance;
            playInlineWithMediaStudio(thumbnailInfo, clickedView, inlinePlayerView, showMediaStudio);
        }
    }

    public static void playInlineWithMediaStudio(@Nullable ThumbnailInfo thumbnailInfo,
                                                 @Nullable View clickedView,
                                                 @Nullable InlinePlayerView inlinePlayerView,
                                                 boolean showMediaStudio) {

        Analytics.log(Analytics.EventType.VIDEO_USER_INTERACT, "inline全屏播放|thumbnailInfo=" + thumbnailInfo
                + "|inlinePlayerView=" + inlinePlayerView + "|showMediaStudio=" + showMediaStudio + "|view=" + clickedView);
        // All three inputs are required; if any is null, only the log line above is written.
        if (null != thumbnailInfo && null != inlinePlayerView && null != clickedView) {
            BaseFragmentActivity currentActivity = BaseFragmentActivity.fromView(clickedView);
            Fragment topFragment = currentActivity.getCurrentFragment();
            // Only a view playing for the top fragment can be handed over. Otherwise a fresh
            // player page is opened from newIntent with the thumbnail alone.
            boolean isCurrentlyPlaying = inlinePlayerView.shouldPlayForFragment(topFragment);
            if (isCurrentlyPlaying) {
                PlayEntity oldPlayEntity = inlinePlayerView.getZaPlayEntity();
                if (oldPlayEntity != null) {
                    // Closes the inline part of the play session as event 2404 at the current
                    // position and duration before the player moves.
                    oldPlayEntity.record(oldPlayEntity.getActionType(), 2404, "切换播放器", inlinePlayerView.getDuration(), inlinePlayerView.getCurrentPosition(), PlayMode.Type.Inline, inlinePlayerView);
                }
                // topFragment is passed along with request code 0, and setTargetFragment requires
                // whatever fragment it receives to supply the playing view.
                currentActivity.startIntentForFragment(
                        buildIntent(inlinePlayerView, thumbnailInfo, showMediaStudio),
                        topFragment,
                        0);
            } else {
                currentActivity.startIntent(newIntent(thumbnailInfo));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only once a player was taken from the inline view.
        if (inlinePlayer != null) {
            // Reattaches the player's surface texture when the texture view has none, so frames
            // have somewhere to render.
            if (textureView.getSurfaceTexture() == null && inlinePlayer.getSurfaceTexture() != null) {
                textureView.setSurfaceTexture(inlinePlayer.getSurfaceTexture());
            }
            // wasPlaying mirrors the player's real state. Playback restarts only if the player is
            // playing, playback was not stopped by completion and the page is active, and the
            // controller is told so its UI matches.
            wasPlaying = inlinePlayer.isPlaying();
            if (wasPlaying && !playbackStopped && isPageActive()) {
                inlinePlayer.start();
                controller.onPlay();
            }
        }
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return inlinePlayer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume so a later onStart may restart playback.
        playbackStopped = false;
        // Clears flags on the inline view so it does not treat the video as finished or paused by
        // full screen. Without one (opened by its route alone) the page is closing.
        if (inlinePlayerView != null) {
            inlinePlayerView.setCompleted(false);
            inlinePlayerView.setPausedByFullscreen(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_activity_live_video_play, container, false);
    }

    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        super.setTargetFragment(fragment, requestCode);
        // Any target that does not implement InlinePlayingViewFetcher fails at once with
        // IllegalAccessError naming its class.
        if (fragment instanceof InlinePlayingViewFetcher) {
            inlinePlayerView = ((InlinePlayingViewFetcher) fragment).getPlayingView();
        } else {
            throw new IllegalAccessError("target fragment must implement IInlinePlayingViewFetcher." +
                    " class=" + fragment.getClass().getName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without an inline view there is nothing to show, so the page pops itself. Posting defers
        // popBack past the current view creation, and the rest of setup, including
        // super.onViewCreated, is skipped.
        if (inlinePlayerView == null) {
            view.post(this::popBack);
        } else {
            super.onViewCreated(view, savedInstanceState);
            readArguments();
            initViews(view);
            closeButton.setOnClickListener(view1 -> {
                Analytics.log(Analytics.EventType.VIDEO_USER_INTERACT, "用户点击close按钮");
                onClose();
            });
            // Wraps the player taken from the inline view, not a new one, with this page as the
            // second argument.
            videoPlayer = new VideoPlayerController(inlinePlayer, this);
            videoPlayer.setVideoUri(inlinePlayerView.getVideoUrl());
            videoPlayer.bindPlayerListeners();
            // Applies the player's current video size right away.
            onVideoSizeChanged(inlinePlayer.getVideoWidth(), inlinePlayer.getVideoHeight());
            // Called directly so playbackStopped and the inline view's completed and paused flags
            // are cleared after setup.
            onResume();

            if (inlinePlayer.isAdPlaying()) {
                adDetailView.setVisibility(View.VISIBLE);
            }
            // Tags the ad tracking request with et=fullscreen.
            AdCache.sendVideoTracks(getContext(), adCreative, "&et=fullscreen");
        }
    }

    @Override
    public void onIntent(ZHIntent zhIntent) {
    }

    @Override
    public String getPageName() {
        return "InlineVideoPlayer";
    }

    @Override
    public void togglePlayPause() {
        // Both must exist. After toggling, wasPlaying is re-read from the player and
        // playbackStopped is cleared, so onStart follows the user's latest choice.
        if (videoPlayer != null && inlinePlayer != null) {
            videoPlayer.togglePlayPause();
            wasPlaying = inlinePlayer.isPlaying();
            playbackStopped = false;
        }
    }

    /**
     * Empty: the player goes back to the inline view in onAdDetailClicked and is not released
     * here.
     */
    @Override
    protected void pauseAndRelease() {
    }

    @Override
    protected void sendCloseAction() {
    }


    @Override
    public void onClose() {
        // canDismiss records the close and returns the player before popBack leaves the page.
        canDismiss();
        popBack();
    }

    @Override
    protected boolean shouldAutoResume() {
        // False after close so auto-resume does not restart the player while the page exits.
        return !closed;
    }

    @Override
    protected void autoStartOrPend() {

    }

    /**
     * Returns playback to the inline view. Audio focus is dropped, and this page's texture view is
     * removed so its surface texture can be handed over. The switch is recorded as event 2404 in
     * full-screen mode, and the inline view gets the player, surface, play-count flag and play
     * session. If textureView is null, a null surface texture is passed on.
     */
    @Override
    protected void onAdDetailClicked() {
        releaseAudioFocus();
        SurfaceTexture newSurfaceTexture = null;
        Analytics.log(Analytics.EventType.VIDEO_PLAY, "native播放返回Inline播放|mSurfaceView=" + textureView);
        if (textureView != null) {
            newSurfaceTexture = textureView.getSurfaceTexture();
            aspectRatioLayout.removeView(textureView);
        }
        if (inlinePlayerView != null) {
            playSession.record(playSession.getActionType(), 2404, "切换播放器", inlinePlayer.getDuration(), getCurrentPosition(), PlayMode.Type.FullScreen, inlinePlayerView);
            inlinePlayerView.playCountPending = reportPlayCount;
            inlinePlayerView.attachPlayer(inlinePlayer, newSurfaceTexture);
            inlinePlayerView.replaceZaPlayEntity(playSession);
        }
    }

    @Override
    protected View getExtraView() {
        return inlinePlayerView;
    }

    /**
     * Takes the player from the inline view, then puts the inline view's own texture view in place
     * of the one the parent found, reusing its layout params, so the same texture keeps showing
     * frames. The play session is adopted so analytics continue in one entity.
     */
    @Override
    protected AspectTextureView findTextureView(View parent) {
        inlinePlayer = inlinePlayerView.detachSurface();
        AspectTextureView surfaceView = super.findTextureView(parent);
        AspectTextureView inlineSurfaceView =
                inlinePlayerView.getTextureView();
        // Removal comes before addView, so the layout holds a single texture view.
        aspectRatioLayout.removeView(surfaceView);
        aspectRatioLayout.addView(inlineSurfaceView, surfaceView.getLayoutParams());
        playSession = inlinePlayerView.getZaPlayEntity();
        return inlineSurfaceView;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Marks playback stopped so onStart does not restart it, and flags the inline view
        // completed; onResume clears that flag again.
        playbackStopped = true;
        inlinePlayerView.setCompleted(true);
    }

    @Override
    public boolean canDismiss() {
        // Records close action 2407, blocks auto-resume and hands the player back before the
        // parent decides the return value.
        trackAction(Action.Type.Close, 2407, null);
        closed = true;
        onAdDetailClicked();
        return super.canDismiss();
    }
}

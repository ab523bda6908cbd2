/*
 * Connects a MediaPlayer engine to a ViewCallback view. It loads a parsed Uri into the player,
 * registers itself for the player's progress and state callbacks, and passes player events on to
 * the view. A saved position carries over when the video is reloaded, so startPlayback resumes
 * with play and then seekTo whenever that position is above zero. A non-403 error sets two flags:
 * needsRetry makes the next togglePlayPause release the player and reload the URI, and
 * errorOccurred makes a later toggle pause or restart from the beginning. A 403 in the error's
 * cause is reported only to views that implement ErrorCallback, and no flag is set.
 */
package com.zhihu.android.player.player;

import android.net.Uri;

import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.player.player.callback.ErrorCallback;
import com.zhihu.android.player.player.callback.PlaybackListener;
import com.zhihu.android.player.player.callback.ProgressListener;
import com.zhihu.android.player.player.callback.StateListener;
import com.zhihu.android.player.player.callback.ViewCallback;
import com.zhihu.android.player.player.engine.MediaPlayer;

public class VideoPlayerController implements PlaybackListener, ProgressListener, StateListener {
    /**
     * May be null; startPlayback takes a new one from the view when it is, and release and
     * reloadVideo set it back to null.
     */
    private MediaPlayer player;
    private ViewCallback playerView;
    /**
     * Position to resume from. onError and saveCurrentPosition overwrite it with the player's
     * position, and resetPlayback and the restart branch of togglePlayPause set it to zero.
     */
    private long savedPosition = 0;
    /**
     * Set only by a non-403 error and cleared only by reloadVideo; while set, togglePlayPause
     * reloads instead of pausing or playing.
     */
    private boolean needsRetry = false;
    /**
     * Set by onError and resetPlayback; togglePlayPause clears it after its restart-or-pause
     * branch has run.
     */
    private boolean errorOccurred;
    private Uri videoUri;

    public interface CompletionListener {
        void onCompletion();
    }

    public VideoPlayerController(MediaPlayer player, ViewCallback playerView) {
        this.player = player;
        this.playerView = playerView;
    }

    /**
     * Clears the retry flag before reloading, then releases the player and sets it to null so that
     * startPlayback fetches a fresh one from the view.
     */
    private void reloadVideo() {
        needsRetry = false;

        if (player != null) {
            player.release();
            player = null;
        }
        // Reloads with autoPlay true, so playback resumes at savedPosition. Expects videoUri to be
        // set, because toString is called on it.
        setVideoUrl(videoUri.toString());
    }

    /**
     * Views that do not implement ErrorCallback get no notice of a 403.
     */
    private void reportForbidden() {
        if (playerView instanceof ErrorCallback) {
            ((ErrorCallback) playerView).onSourceError(403);
        }
    }

    /**
     * startPlayback calls this on every start, so a player newly fetched from the view also gets
     * these listeners.
     */
    public void bindPlayerListeners() {
        if (player != null) {
            player.setProgressListener((ProgressListener) this);
            player.setStateListener((StateListener) this);
        }

    }

    /**
     * 按比例跳转到视频中的位置
     */
    @Override
    public void seekToFraction(float fraction) {
        if (player != null) {
            // When asked for fraction 1 with less than 100 left, the method returns without
            // seeking. Example: duration 60000 and position 59950 leave 50, so nothing happens.
            if (Float.compare(fraction, 1.f) == 0 && player.getDuration() - player.getCurrentPosition() < 100) {
                //Already at the end
                return;
            }

            // Playback is started before the seek.
            player.play();

            long duration = player.getDuration();
            // Example: duration 200000 at fraction 0.25 seeks to 50000 and saves 50000, so a
            // reload after an error also resumes there.
            player.seekTo((long) (duration * fraction));
            setSavedPosition((long) (duration * fraction));
            // After an error, togglePlayPause takes the reload path, which resumes at the position
            // saved just above.
            if (needsRetry) {
                togglePlayPause();
            }
        }
    }

    @Override
    public void onBufferingEnd() {
        if (playerView != null) {
            playerView.onBufferingEnd();
        }
    }

    @Override
    public void onFirstFrameRendered() {
        if (playerView != null) {
            playerView.onFirstFrameRendered();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (playerView != null) {
            playerView.onVideoSizeChanged(width, height);
        }
    }

    public void setSavedPosition(long position) {
        savedPosition = position;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public void setVideoUrl(String videoUrl) {
        setVideoUrlWithAutoPlay(videoUrl, true);
    }

    public void setVideoUrlWithAutoPlay(String videoUrl, boolean autoPlay) {
        if (videoUrl != null) {
            videoUri = Uri.parse(videoUrl);
            startPlayback(autoPlay);
        }
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void onError(Throwable throwable) {
        // A 403 is detected only by that substring in the cause's message. A throwable without a
        // cause, or whose cause has no message, takes the retry path.
        if (throwable.getCause() != null && throwable.getCause().getMessage() != null && throwable.getCause().getMessage().contains("403")) {
            reportForbidden();
        } else {
            needsRetry = true;
            errorOccurred = true;
            playerView.onError(throwable);
            // Saved after the view is told, so that the reload started by the next toggle resumes
            // where playback failed.
            savedPosition = getCurrentPosition();
            CrashReporter.reportException(throwable);
        }
    }

    /**
     * Checks run in order: a missing URI calls onUrlEmpty and a missing render view calls
     * onSurfaceEmpty. Only when both exist is the player set up.
     */
    public void startPlayback(boolean autoPlay) {
        if (videoUri == null) {
            playerView.onUrlEmpty();
        } else if (playerView.getRenderView() == null) {
            playerView.onSurfaceEmpty();
        } else {
            // An existing player is reused, and a new one is taken from the view only after
            // release or reloadVideo has set this field to null.
            if (player == null) {
                player = playerView.getMediaPlayer();
            }

            bindPlayerListeners();
            player.setDataSource(videoUri);
            player.setSurface(playerView.getRenderView());

            // A negative saved position is raised to zero, so playback can never seek before the
            // start.
            if (savedPosition < 0) {
                savedPosition = 0;
            }

            if (savedPosition >= 0) {
                // With autoPlay false, the data source and surface are set but nothing plays or
                // seeks.
                if (autoPlay) {
                    playerView.showLoading(true);
                    player.play();
                    // Seeks only when resuming from a nonzero position; a fresh start just plays.
                    if (savedPosition > 0) {
                        player.seekTo(savedPosition);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestNext() {
        if (playerView != null) {
            playerView.onCompletion();
        }
    }

    @Override
    public void onPlayerEvent() {

    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 暂停或继续播放
     */
    @Override
    public void togglePlayPause() {
        // Does nothing while the player or the view is null, for example after release().
        if (player == null || playerView == null) {
            return;
        }

        // A pending retry takes precedence over errorOccurred, so the first toggle after an error
        // always reloads.
        if (needsRetry) {
            reloadVideo();
        } else {
            playerView.setCompleted(false);

            if (errorOccurred) {
                if (hasPlayer()) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            //Start over from the beginning
                            setSavedPosition(0);
                            // Zeroing savedPosition first means a later reload also starts from
                            // the beginning.
                            player.seekTo(0L);
                            player.play();
                        }
                    }
                } else {
                    //No player, need to reload
                    reloadVideo();
                }
                // Cleared so that later toggles use the plain pause/play branch below.
                errorOccurred = false;
            } else {
                // Only the pause branch calls back to the view, through onPaused.
                if (player.isPlaying()) {
                    player.pause();
                    playerView.onPaused();
                } else {
                    player.play();
                }
            }
        }

    }

    public void saveCurrentPosition() {
        savedPosition = getCurrentPosition();
    }

    /**
     * Setting errorOccurred means the next toggle restarts from zero (or pauses), rather than
     * simply resuming.
     */
    @Override
    public void resetPlayback() {
        errorOccurred = true;

        if (playerView != null) {
            playerView.showCover();
        }
        setSavedPosition(0);
    }

    /**
     * 点击关闭按钮时触发
     */
    @Override
    public void onClose() {

    }

    public void setVideoUri(String videoUri) {
        this.videoUri = Uri.parse(videoUri);
    }

    @Override
    public void onPlayerPrepared(boolean playWhenReady) {

    }

    /**
     * The player is stopped, reset and released, then set to null, so hasPlayer turns false and
     * the next startPlayback takes a new player from the view.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * The loading indicator follows the controls' visibility, and hiding the controls also calls
     * onPlaying on the view.
     */
    @Override
    public void onControllerVisibilityChanged(boolean visible) {
        playerView.showLoading(visible);
        if (!visible) {
            playerView.onPlaying();
        }
    }

    public boolean hasPlayer() {
        return player != null;
    }
}

/*
 * Link between a playback controller and the view holding the video; the controller pulls the
 * engine and render view from it and pushes state changes back.
 */
package com.zhihu.android.player.player.callback;

import android.view.View;

import com.zhihu.android.player.player.engine.MediaPlayer;

/**
 * The view a VideoPlayerController drives: it gives the player and the render view, and hears
 * about loading, playing, pausing, size, completion and errors.
 */
public interface ViewCallback {

    /**
     * The player to drive; the controller asks for it when it has none.
     */
    MediaPlayer getMediaPlayer();

    View getRenderView();

    void showLoading(boolean loading);

    void onPlaying();

    void onPaused();

    void onVideoSizeChanged(int width, int height);

    void onFirstFrameRendered();

    void onCompletion();

    void onError(Throwable throwable);

    void onUrlEmpty();

    void onSurfaceEmpty();

    /**
     * Default no-op methods, so a view implements only the events it needs.
     */
    default void onBufferingEnd() {
    }

    default void setCompleted(boolean completed) {
    }

    default void showCover() {
    }

    default void onPlayerReady(boolean ready) {
    }

    default void onStopped() {
    }
}

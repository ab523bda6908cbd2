/*
 * Interface the controls call into; it holds no state, and only resetPlayback has a default.
 */
package com.zhihu.android.player.player.callback;

/**
 * What the player controls ask of the page that hosts them: positions, play/pause, seeking,
 * closing, the full-screen switch and the controls' visibility.
 */
public interface PlaybackListener {

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void togglePlayPause();

    void seekToFraction(float fraction);

    /**
     * A tap on the controls' background.
     */
    void onRequestNext();

    /**
     * The full-screen switch.
     */
    void onPlayerEvent();

    void onClose();

    void onPlayerPrepared(boolean ready);

    void onControllerVisibilityChanged(boolean visible);

    /**
     * Empty default: an implementer that does not override it does nothing on this call.
     */
    default void resetPlayback() {
    }
}

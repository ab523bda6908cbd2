/*
 * StandardPlayer is the caller: it holds one listener and calls these methods from its platform
 * player callbacks.
 */
package com.zhihu.android.player.player.callback;

/**
 * What the engine tells about its state: ready, loading, video size, completion and errors.
 */
public interface StateListener {

    /**
     * StandardPlayer calls this before it starts playback; the flag says whether it will start.
     */
    void onPlayerPrepared(boolean playWhenReady);

    /**
     * Loading (preparing or buffering) started (true) or ended and playback runs (false).
     */
    void onControllerVisibilityChanged(boolean loading);

    void onBufferingEnd();

    /**
     * The first frame of the source is on the surface.
     */
    void onFirstFrameRendered();

    void onVideoSizeChanged(int width, int height);

    /**
     * The source played to its end.
     */
    void onRequestNext();

    void onError(Throwable throwable);
}

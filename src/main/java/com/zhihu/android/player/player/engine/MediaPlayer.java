/*
 * Contract implemented by StandardPlayer: a caller sets the Uri and render view, registers a
 * StateListener, then drives play, pause, seek and stop while reading position, duration, size and
 * flags back.
 */
package com.zhihu.android.player.player.engine;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;

import com.zhihu.android.player.player.callback.ProgressListener;
import com.zhihu.android.player.player.callback.StateListener;

/**
 * The video player engine: one source, one render view, the play state and the listeners that
 * hear about preparing, buffering, size, completion and errors.
 */
public interface MediaPlayer {

    void setDataSource(Uri uri);

    String getVideoUrl();

    /**
     * Renders into the given view (a TextureView) once its surface exists; null renders nowhere.
     */
    void setSurface(View renderView);

    SurfaceTexture getSurfaceTexture();

    void setProgressListener(ProgressListener listener);

    void setStateListener(StateListener listener);

    /**
     * Prepares the source if needed and plays as soon as it is ready.
     */
    void play();

    void start();

    void resume();

    void pause();

    /**
     * StandardPlayer passes the value to the platform player as milliseconds and keeps it for
     * later if the source is not ready yet.
     */
    void seekTo(long position);

    /**
     * In StandardPlayer, stop keeps the platform player while reset and release free it.
     */
    void stop();

    void reset();

    void release();

    boolean isPrepared();

    boolean isPlaying();

    boolean isPaused();

    boolean isBuffering();

    boolean isAdPlaying();

    long getCurrentPosition();

    /**
     * Long.MIN_VALUE + 1 while the duration is unknown.
     */
    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    float getVolume();

    /**
     * StandardPlayer applies the value to both channels and keeps it for players created later.
     */
    void setVolume(float volume);

    /**
     * Scales the texture so the video fits the layout box without distortion.
     */
    void adjustTextureSize(View textureView, float layoutWidth, float layoutHeight, int videoWidth, int videoHeight);
}

/*
 * Wraps one android.media.MediaPlayer behind the MediaPlayer interface, tracking its own state
 * field. Callers set a Uri and render view, then call play; that builds a fresh platform player in
 * prepare, wires its listeners and calls prepareAsync, and onPrepared later applies any stored
 * seek and starts if playWhenReady still holds. Volume, surface, pending seek and video size live
 * in fields so they survive a rebuilt platform player. All events go to the single StateListener;
 * reset and release free the platform player but keep the source.
 */
package com.zhihu.android.player.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.zhihu.android.player.player.callback.ProgressListener;
import com.zhihu.android.player.player.callback.StateListener;
import com.zhihu.android.player.player.engine.MediaPlayer;

/**
 * The player engine on the platform's media player: it prepares the source asynchronously, plays
 * once ready, keeps a seek asked for before that, and reports loading, size, the first frame,
 * completion and errors to its state listener.
 */
public class StandardPlayer implements MediaPlayer, TextureView.SurfaceTextureListener {

    /**
     * Value getDuration returns while no prepared platform player exists.
     */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /**
     * The getters and seekTo touch the platform player only in PREPARED, PLAYING, PAUSED or
     * COMPLETED.
     */
    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    private static final int COMPLETED = 5;
    private static final int ERROR = 6;

    private final Context context;
    /**
     * Null until the first prepare and after reset; each prepare creates a new instance.
     */
    private android.media.MediaPlayer player;
    private Uri uri;
    private int state = IDLE;
    /**
     * Set by play, cleared by pause and stop, and read in onPrepared, so a pause during PREPARING
     * prevents the start.
     */
    private boolean playWhenReady;
    private boolean buffering;
    /**
     * Seek asked for before preparation finished; -1 means none. getCurrentPosition reports it
     * until the source is ready.
     */
    private long pendingSeek = -1;
    /**
     * Kept here so a platform player created later gets the same volume.
     */
    private float volume = 1f;
    private int videoWidth;
    private int videoHeight;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private StateListener stateListener;
    private ProgressListener progressListener;

    public StandardPlayer(Context context) {
        // The application context is kept, so the player holds no reference to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setDataSource(Uri uri) {
        // A different Uri frees the current player and clears state; the first Uri or the same one
        // again keeps everything, so re-setting the current source does not interrupt playback.
        if (this.uri != null && !this.uri.equals(uri)) {
            reset();
        }
        this.uri = uri;
    }

    @Override
    public String getVideoUrl() {
        return uri == null ? null : uri.toString();
    }

    @Override
    public void setSurface(View renderView) {
        // Other view types are ignored. An existing texture is bound at once; otherwise
        // onSurfaceTextureAvailable binds it later.
        if (renderView instanceof TextureView) {
            TextureView textureView = (TextureView) renderView;
            textureView.setSurfaceTextureListener(this);
            if (textureView.getSurfaceTexture() != null) {
                bindSurface(textureView.getSurfaceTexture());
            }
        }
    }

    private void bindSurface(SurfaceTexture texture) {
        // Binding the same texture again does not create a second Surface.
        if (texture == surfaceTexture && surface != null) {
            return;
        }
        surfaceTexture = texture;
        surface = texture == null ? null : new Surface(texture);
        if (player != null) {
            // Applies only to a live player; prepare hands the stored surface to players created
            // afterwards.
            player.setSurface(surface);
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        // The last bound texture, or null before any was bound.
        return surfaceTexture;
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    @Override
    public void play() {
        playWhenReady = true;
        // PREPARING and PLAYING reach default and do nothing more; in PREPARING, playWhenReady now
        // being true makes onPrepared start playback.
        switch (state) {
            case PREPARED:
            case PAUSED:
            case COMPLETED:
                // From COMPLETED the platform player starts over from the beginning, unless seekTo
                // moved it first, which also switches COMPLETED to PAUSED.
                player.start();
                state = PLAYING;
                break;
            case IDLE:
            case ERROR:
                // IDLE, which stop also leads to, and ERROR rebuild the platform player from the
                // stored Uri.
                prepare();
                break;
            default:
        }
    }

    private void prepare() {
        if (uri == null) {
            // Without a source nothing is built and the state stays as it was, while playWhenReady
            // remains set.
            return;
        }
        // Any previous platform player is released before the new one replaces it.
        releasePlayer();
        player = new android.media.MediaPlayer();
        player.setVolume(volume, volume);
        if (surface != null) {
            player.setSurface(surface);
        }
        // Listeners are attached before prepareAsync so no early event is missed.
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            // Zero sizes are stored but not reported.
            if (stateListener != null && width > 0 && height > 0) {
                stateListener.onVideoSizeChanged(width, height);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setBuffering(true);
            } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setBuffering(false);
            } else if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && stateListener != null) {
                stateListener.onFirstFrameRendered();
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            // Buffering is cleared without calling setBuffering, so the listener gets no
            // onControllerVisibilityChanged(false) here.
            state = COMPLETED;
            buffering = false;
            if (stateListener != null) {
                stateListener.onRequestNext();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new IllegalStateException("media error " + what + "/" + extra));
            // Returning true tells the platform player the error is handled, so it does not also
            // call the completion listener.
            return true;
        });
        try {
            player.setDataSource(context, uri);
            // The state becomes PREPARING only after setDataSource succeeds; if it throws, fail
            // sets ERROR and the next play tries again.
            state = PREPARING;
            setBuffering(true);
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void onPrepared() {
        state = PREPARED;
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();
        // A stored seek of 0 is skipped as playback begins there anyway; the stored value is
        // cleared either way.
        if (pendingSeek > 0) {
            player.seekTo((int) pendingSeek);
        }
        pendingSeek = -1;
        if (stateListener != null) {
            // The listener hears about readiness before playback starts, with the flag saying
            // whether it will start.
            stateListener.onPlayerPrepared(playWhenReady);
        }
        if (playWhenReady) {
            player.start();
            state = PLAYING;
        }
        // Loading ends only after start, so listeners see loading until playback runs.
        setBuffering(false);
    }

    private void setBuffering(boolean loading) {
        // Example: prepare calls this with true and onPrepared with false, giving one loading
        // start and one end, and the end also triggers onBufferingEnd.
        buffering = loading;
        if (stateListener != null) {
            stateListener.onControllerVisibilityChanged(loading);
            if (!loading) {
                stateListener.onBufferingEnd();
            }
        }
    }

    private void fail(Throwable throwable) {
        state = ERROR;
        buffering = false;
        if (stateListener != null) {
            // The cause is wrapped in a RuntimeException that keeps its message.
            stateListener.onError(new RuntimeException(throwable.getMessage(), throwable));
        }
    }

    @Override
    public void start() {
        // start and resume are both plain aliases of play.
        play();
    }

    @Override
    public void resume() {
        play();
    }

    @Override
    public void pause() {
        playWhenReady = false;
        // Only a PLAYING player is paused; in every other state just playWhenReady changes.
        if (state == PLAYING) {
            player.pause();
            state = PAUSED;
        }
    }

    @Override
    public void seekTo(long position) {
        // Example: seekTo(30000) while PREPARING stores 30000, which onPrepared applies and
        // getCurrentPosition returns meanwhile; the same call while PLAYING goes straight to the
        // platform player.
        if (state == PREPARED || state == PLAYING || state == PAUSED || state == COMPLETED) {
            player.seekTo((int) position);
            // Leaving COMPLETED lets a later play continue from the new position instead of
            // starting over.
            if (state == COMPLETED) {
                state = PAUSED;
            }
        } else {
            pendingSeek = position;
        }
    }

    @Override
    public void stop() {
        playWhenReady = false;
        // Stopped only in prepared-or-later states; the instance is kept, and the next play goes
        // through prepare, which releases it and builds a new one.
        if (player != null && (state == PLAYING || state == PAUSED || state == PREPARED || state == COMPLETED)) {
            player.stop();
        }
        state = IDLE;
        buffering = false;
    }

    @Override
    public void reset() {
        // Frees the platform player and clears state, pending seek and sizes; Uri, surface, volume
        // and listeners stay, so play can start again.
        releasePlayer();
        state = IDLE;
        buffering = false;
        pendingSeek = -1;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void release() {
        reset();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public boolean isPrepared() {
        // True only in PREPARED; once playing, paused or completed it is false.
        return state == PREPARED;
    }

    @Override
    public boolean isPlaying() {
        return state == PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == PAUSED;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public boolean isAdPlaying() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        if (player == null || state == IDLE || state == PREPARING || state == ERROR) {
            // Before preparation finishes, reports the pending seek, or 0 if there is none.
            return pendingSeek > 0 ? pendingSeek : 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (player == null || state == IDLE || state == PREPARING || state == ERROR) {
            return TIME_UNSET;
        }
        return player.getDuration();
    }

    @Override
    public int getVideoWidth() {
        // 0 until the platform player reports a size, and again after reset.
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void adjustTextureSize(View textureView, float layoutWidth, float layoutHeight, int videoWidth, int videoHeight) {
        // Returns unchanged for a non-TextureView or any non-positive size, which also keeps the
        // divisions below away from zero.
        if (!(textureView instanceof TextureView) || layoutWidth <= 0 || layoutHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // Fit the video inside the box: the side that would overflow is scaled down.
        float scale = Math.min(layoutWidth / videoWidth, layoutHeight / videoHeight);
        // A TextureView stretches its content to its bounds, so each axis is shrunk back to the
        // fitted size. Example: box 1080x1920, video 1920x1080 gives scale = min(0.5625, 1.78) =
        // 0.5625, scaleX = 1.0 and scaleY ≈ 0.316, a 1080x607 picture.
        float scaleX = videoWidth * scale / layoutWidth;
        float scaleY = videoHeight * scale / layoutHeight;
        Matrix matrix = new Matrix();
        // Scaling around the box centre keeps the fitted picture centred.
        matrix.setScale(scaleX, scaleY, layoutWidth / 2, layoutHeight / 2);
        ((TextureView) textureView).setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Called by the TextureView once its surface exists; binds it to the platform player.
        bindSurface(texture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The texture is kept so the video can move to another view without a new surface.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

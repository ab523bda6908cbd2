/*
 * Each play call releases the previous MediaPlayer, builds a new one on videoUrl and prepares it
 * asynchronously. When preparation completes, the callback seeks, starts, hides the loading bar,
 * writes the seconds left and reports the start. The ready flag marks that the current player has
 * been prepared; play, errors and detaching clear it, so isPlaying and pause never touch an
 * unprepared player. The SurfaceHolder callbacks attach and detach the display as the surface
 * comes and goes, because the surface may not exist yet when play runs.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * Plays the video of a launch ad (a cached local playlist) with the platform MediaPlayer, shows a
 * loading bar until it starts and the remaining time, and reports start, error and end to its
 * LaunchAdVideoInterface. An ad plays muted.
 */
public class LaunchAdPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    public interface LaunchAdVideoInterface {
        void onVideoStarted();

        void onVideoError(Throwable e);

        void onVideoFinished();
    }

    private final SurfaceView surfaceView;
    private final TextView durationTextView;
    private final ProgressBar loadingBar;
    private MediaPlayer mediaPlayer;
    private LaunchAdVideoInterface videoInterface;
    /**
     * When this is set, playback is muted.
     */
    private boolean isAd;
    /**
     * True only between a completed prepare of the current player and the next play, error or
     * detach.
     */
    private boolean ready;
    private String videoUrl;
    private String videoId;

    public LaunchAdPlayerView(Context context) {
        this(context, null);
    }

    public LaunchAdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        durationTextView = new TextView(context);
        durationTextView.setTextColor(0xFFFFFFFF);
        addView(durationTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        loadingBar = new ProgressBar(context);
        addView(loadingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    public void setLaunchAdVideoInterface(LaunchAdVideoInterface videoInterface) {
        this.videoInterface = videoInterface;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Starts playing videoUrl from position (ms); looping repeats it instead of ending.
     */
    public void play(long position, boolean looping) {
        // Releasing first means a new call never leaves an older player running or firing
        // callbacks.
        release();
        ready = false;
        loadingBar.setVisibility(VISIBLE);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(videoUrl));
        } catch (IOException | RuntimeException e) {
            // The new player stays assigned but is never prepared, so ready stays false.
            onError(e);
            return;
        }
        if (isAd) {
            mediaPlayer.setVolume(0f, 0f);
        }
        mediaPlayer.setLooping(looping);
        // The surface is often not created yet; surfaceCreated attaches it later.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            ready = true;
            // Seeking before start makes playback continue from position instead of from zero.
            if (position > 0) {
                mp.seekTo((int) position);
            }
            mp.start();
            loadingBar.setVisibility(INVISIBLE);
            // Seconds left from the start position: a duration of 15000 ms and a position of 5000
            // give "10"; a position past the end clamps to 0.
            durationTextView.setText(String.valueOf(Math.max(0, (mp.getDuration() - position) / 1000)));
            if (videoInterface != null) {
                videoInterface.onVideoStarted();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError(new IOException("video error " + what + "/" + extra));
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (videoInterface != null) {
                // A looping player restarts instead of completing, so this is not reached while
                // looping.
                videoInterface.onVideoFinished();
            }
        });
        mediaPlayer.prepareAsync();
    }

    private void onError(Throwable e) {
        ready = false;
        loadingBar.setVisibility(INVISIBLE);
        if (videoInterface != null) {
            videoInterface.onVideoError(e);
        }
    }

    public boolean isPlaying() {
        // Checking ready avoids querying a player that is still preparing or has failed.
        return mediaPlayer != null && ready && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public TextView getDurationTextView() {
        return durationTextView;
    }

    public ProgressBar getLoadingBar() {
        return loadingBar;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the native player once the view leaves the window; a later play builds a new
        // one.
        release();
        ready = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Detaches the display before the surface goes away; the player itself is kept.
            mediaPlayer.setDisplay(null);
        }
    }
}

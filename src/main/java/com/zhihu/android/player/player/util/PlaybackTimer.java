/*
 * Drives a repeating callback with a Handler on the main looper: start posts one Runnable after
 * initialDelay, and each run reposts itself after period before calling onTick; stop clears the
 * flag and removes the pending post.
 */
package com.zhihu.android.player.player.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread: first after the initial delay, then every period, until stopped.
 */
public class PlaybackTimer {

    public interface PlaybackCallback {
        void onTick();
    }

    private final long initialDelay;
    private final long period;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackCallback callback;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Reposting before the callback means a stop inside onTick still removes the post
                // just made.
                handler.postDelayed(this, period);
                if (callback != null) {
                    callback.onTick();
                }
            }
        }
    };

    public PlaybackTimer(long initialDelay, long period) {
        this.initialDelay = initialDelay;
        this.period = period;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // A second start while running is ignored, so ticks never double up.
        if (!running) {
            running = true;
            handler.postDelayed(tick, initialDelay);
        }
    }

    public void stop() {
        // After stop, a new start waits the full initial delay again.
        running = false;
        handler.removeCallbacks(tick);
    }

    public void reset() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }
}

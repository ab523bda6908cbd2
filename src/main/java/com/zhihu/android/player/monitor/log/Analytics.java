/*
 * Stateless static logger: each call writes one info-level line tagged "player" in the form
 * TYPE|message, for example VIDEO_PLAY|started.
 */
package com.zhihu.android.player.monitor.log;

import android.util.Log;

/**
 * The player's own event log: playback steps and user interactions, written to the platform log.
 */
public final class Analytics {

    public enum EventType {
        VIDEO_PLAY, VIDEO_USER_INTERACT
    }

    private Analytics() {
    }

    public static void log(EventType type, String message) {
        Log.i("player", type + "|" + message);
    }
}

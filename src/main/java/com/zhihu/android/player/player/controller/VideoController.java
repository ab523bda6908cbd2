/*
 * Callback contract the controls implement; showCover has an empty default, so the other five
 * methods are required.
 */
package com.zhihu.android.player.player.controller;

/**
 * The player controls shown over a video: told when playback plays, pauses, loads, fails or ends.
 */
public interface VideoController {

    void onPlay();

    void onPause();

    void setLoading(boolean loading);

    void onError(Throwable throwable);

    void onCompletion();

    default void showCover() {
    }
}

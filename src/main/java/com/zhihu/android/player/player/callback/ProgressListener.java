/*
 * Two getters with no setters; callers poll them for position and length.
 */
package com.zhihu.android.player.player.callback;

/**
 * The position and length of what is playing, as the one who drives the engine knows them.
 */
public interface ProgressListener {

    long getCurrentPosition();

    long getDuration();
}

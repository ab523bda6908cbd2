package com.zhihu.android.player.player.callback;

/**
 * Where the engine reads the position it should resume from after a reload.
 */
public interface ProgressListener {

    long getCurrentPosition();

    long getDuration();
}

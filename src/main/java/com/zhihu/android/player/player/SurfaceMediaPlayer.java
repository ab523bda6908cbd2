/*
 * Adds nothing to StandardPlayer; its constructor only forwards the context, so it behaves as the
 * base engine.
 */
package com.zhihu.android.player.player;

import android.content.Context;

/**
 * The player the full-screen page uses when it is told not to take the inline one ("cache"
 * false); it is the standard engine.
 */
public class SurfaceMediaPlayer extends StandardPlayer {

    public SurfaceMediaPlayer(Context context) {
        super(context);
    }
}

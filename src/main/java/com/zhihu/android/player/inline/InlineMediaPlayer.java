/*
 * Subclass of StandardPlayer that adds no fields or methods; its constructor only forwards the
 * context, so it behaves as the base engine.
 */
package com.zhihu.android.player.inline;

import android.content.Context;

import com.zhihu.android.player.player.StandardPlayer;

/**
 * The player an inline card starts and hands to full screen; it is the standard engine.
 */
public class InlineMediaPlayer extends StandardPlayer {

    public InlineMediaPlayer(Context context) {
        super(context);
    }
}

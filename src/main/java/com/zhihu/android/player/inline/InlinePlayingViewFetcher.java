package com.zhihu.android.player.inline;

/**
 * A page that plays videos inline and can name the card that is playing now.
 */
public interface InlinePlayingViewFetcher {

    InlinePlayerView getPlayingView();
}

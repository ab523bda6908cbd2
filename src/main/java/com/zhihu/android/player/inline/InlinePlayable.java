/*
 * Single-method interface: implementers receive a ZHIntent through onIntent.
 */
package com.zhihu.android.player.inline;

import com.zhihu.android.app.util.ZHIntent;

/**
 * A page that takes over a video playing inline; it is handed the intent it is opened with.
 */
public interface InlinePlayable {

    void onIntent(ZHIntent intent);
}

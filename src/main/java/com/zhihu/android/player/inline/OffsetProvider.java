package com.zhihu.android.player.inline;

/**
 * The parts of a list, in pixels from its top and bottom edges, that are covered by other views,
 * so a card there does not count as visible.
 */
public interface OffsetProvider {

    int getTopOffset();

    int getBottomOffset();
}

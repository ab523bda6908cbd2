/*
 * Pairs a block name with an int count as an extra of type 22. Neither value is checked, so a
 * negative count is stored as given.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * A block of the main thread: its stack and how long it blocked.
 */
public class BlockMonitorAttr implements ZaExtraInfo {
    private final String blockName;
    private final int blockCount;

    public BlockMonitorAttr(String blockName, int blockCount) {
        this.blockName = blockName;
        this.blockCount = blockCount;
    }

    public String getBlockName() {
        return blockName;
    }

    public int getBlockCount() {
        return blockCount;
    }

    @Override
    public int getExtraType() {
        return 22;
    }
}

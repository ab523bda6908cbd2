/*
 * Holds a layer name as an ExtraInfo of type 10, so it fits where ExtraInfo is required, which
 * plain ZaExtraInfo classes do not.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * The layer a monitor event belongs to; it names the event and adds no part of its own.
 */
public class LayerExtra implements ExtraInfo {
    private final String layer;

    public LayerExtra(String layer) {
        this.layer = layer;
    }

    public String getLayer() {
        return layer;
    }

    @Override
    public int getExtraType() {
        return 10;
    }
}

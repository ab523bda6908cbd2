package com.zhihu.media;

/**
 * Stand-in for the player engine's media cache (the engine is not served). Nothing is kept in
 * memory here, so clear has nothing to drop; the cache directory is removed by its caller.
 */
public final class MediaCache {
    private MediaCache() {
    }

    public static void clear() {
    }
}

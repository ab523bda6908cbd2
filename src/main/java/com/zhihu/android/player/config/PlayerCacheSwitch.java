/*
 * Enum singleton whose isOn always returns false, so callers always take the off path.
 */
package com.zhihu.android.player.config;

/**
 * Whether the player plays from its local cache. The app has no player cache, so it is off.
 */
public enum PlayerCacheSwitch {
    INSTANCE;

    public boolean isOn() {
        return false;
    }
}

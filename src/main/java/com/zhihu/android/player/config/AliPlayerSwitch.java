/*
 * Enum singleton whose isOn always returns false, so callers always take the off path.
 */
package com.zhihu.android.player.config;

/**
 * Whether videos play on the Ali player core. The app ships only the default core, so it is off.
 */
public enum AliPlayerSwitch {
    INSTANCE;

    public boolean isOn() {
        return false;
    }
}

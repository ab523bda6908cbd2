/*
 * Enum singleton whose isOn always returns false, so every caller takes the off path.
 */
package com.zhihu.android.player.config;

/**
 * Whether videos upload through the second upload protocol. The app uploads with the first, so it is off.
 */
public enum UploadV2Switch {
    INSTANCE;

    public boolean isOn() {
        return false;
    }
}

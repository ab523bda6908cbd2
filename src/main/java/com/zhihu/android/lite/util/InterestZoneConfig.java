/*
 * Answers from AccountParityUtil.isEvenIdSuffix on every call; nothing is cached here.
 */
package com.zhihu.android.lite.util;

/**
 * Zone settings by account group: the group that may pin at most six zones replaces a pinned zone
 * to pin a seventh.
 */
public class InterestZoneConfig {
    public static boolean isReplaceEnabled() {
        return AccountParityUtil.isEvenIdSuffix();
    }
}

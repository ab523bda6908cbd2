/*
 * Process-wide singleton map from String keys to Long values: a missing key reads as zero, and the
 * generic put casts its arguments to String and Long before storing them.
 */
package com.zhihu.android.player.player;

import java.util.HashMap;

public class LongValueMap extends HashMap {
    public static final LongValueMap INSTANCE = new LongValueMap();

    private LongValueMap() { }

    public Long getValue(String key) {
        Long l = (Long) super.get(key);
        return l == null ? 0L : l;
    }

    public Long putValue(String key, Long value) {
        return (Long) super.put(key, value);
    }

    public void resetValue(String key) {
        super.put(key, 0L);
    }

    @Override
    public Object put(Object key, Object value) {
        return putValue((String) key, (Long) value);
    }
}

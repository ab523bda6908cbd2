/*
 * Jackson-mapped record of one cached HTML page: its key, content, config, scroll position and
 * local save time.
 */
package com.zhihu.android.lite.cache.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CacheEntry {
    @JsonProperty("key")
    public String key;
    @JsonProperty("content")
    public String content;
    @JsonProperty("config")
    public String config;
    @JsonProperty("scroll")
    public int scroll;
    @JsonProperty("local_time")
    public long localTime;

    public static String cacheKey(String key, long localTime) {
        // Example: key "abc" with localTime 12 gives "ABC_12".
        return (key + "_" + localTime).toUpperCase();
    }
}

/*
 * Parses a list's paging block and reads query values out of its next and previous URLs. Each
 * getter builds a fresh map through query, which parses the URL with OkHttp's HttpUrl and keeps
 * each name's first decoded value in URL order. toLong turns numeric values into longs.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * The paging block of a list: the absolute URLs of the next and previous pages, and the query
 * values (offset, limit, after_id, before_id...) read from them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Paging {

    @JsonProperty("is_end")
    public boolean isEnd;

    @JsonProperty("is_start")
    public boolean isStart;

    @JsonProperty("next")
    public String next;

    @JsonProperty("previous")
    public String previous;

    /**
     * Boxed, so it stays null when the server sends no total.
     */
    @JsonProperty("totals")
    public Long totals;

    @JsonProperty("after_id")
    public String afterId;

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    /** The next page's offset (0 when it names none). */
    @JsonIgnore
    public long getNextOffset() {
        // For example, a next ending in ?offset=20&limit=10 gives 20. A missing or non-numeric
        // offset gives 0, but a next that is not a valid http or https URL still throws from
        // query.
        return toLong(next == null ? null : query(next).get("offset"));
    }

    /** The next page's limit (0 when it names none). */
    @JsonIgnore
    public long getNextLimit() {
        return toLong(next == null ? null : query(next).get("limit"));
    }

    /** The next page's after_id; IllegalArgumentException when the next URL isn't one. */
    @JsonIgnore
    public String getNextAfterId() {
        return query(next).get("after_id");
    }

    @JsonIgnore
    public String getPreviousBeforeId() {
        // Throws IllegalArgumentException when previous is null; returns null when before_id is
        // absent.
        return query(previous).get("before_id");
    }

    @JsonIgnore
    public Map<String, String> getNextQueryMap() {
        return query(next);
    }

    @JsonIgnore
    public Map<String, String> getPreviousQueryMap() {
        return query(previous);
    }

    private static Map<String, String> query(String url) {
        if (url == null) {
            throw new IllegalArgumentException("no page URL");
        }
        HttpUrl httpUrl = HttpUrl.get(url);
        Map<String, String> map = new LinkedHashMap<>();
        for (String name : httpUrl.queryParameterNames()) {
            map.put(name, httpUrl.queryParameter(name));
        }
        return map;
    }

    private static long toLong(String value) {
        try {
            // Values that overflow a long also throw NumberFormatException, so they also give 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The paging block of a list: where the next and previous pages are. */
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

    @JsonProperty("totals")
    public long totals;

    public String getNext() {
        return next;
    }
}

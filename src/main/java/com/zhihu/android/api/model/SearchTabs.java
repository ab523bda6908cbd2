/*
 * Wraps the tab list found under the answer's data key.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The search tab configuration. */
public class SearchTabs {

    @JsonProperty("data")
    public List<SearchTab> data;
}

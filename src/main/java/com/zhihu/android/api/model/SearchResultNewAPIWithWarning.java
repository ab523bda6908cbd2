/*
 * Holds a ZHObjectList page of mixed ZHObject hits plus an optional warning_search block.
 * warningSearch is null when the answer has no such block.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One page of search results, with the warning the server may add to a sensitive query. */
public class SearchResultNewAPIWithWarning extends ZHObjectList<ZHObject> {

    @JsonProperty("warning_search")
    public WarningSearch warningSearch;

    /**
     * Unknown keys inside the warning block are skipped, so only more is read.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WarningSearch {
        /** The link to more results, when the server offers them. */
        @JsonProperty("more")
        public String more;
    }
}

/*
 * Holds one entry of the search word list, where only display_query and query come from JSON and
 * every other field is filled in code. A word built from a SearchPresetMessage gets style 4 and
 * carries the preset's id, type and floor page fields. SearchPresetMessage's own constructor turns
 * such a word back into a preset.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One word of the search screen's word list: a hot word (styles 2 and 3), the general preset word
 * (style 1) or a preset word with its own floor page (style 4, shown as a chip).
 */
public class SearchHotWord {

    @JsonProperty("display_query")
    public String displayQuery;

    @JsonProperty("query")
    public String query;

    /**
     * Not read from JSON; it stays 0 unless a constructor or a caller sets it.
     */
    @JsonIgnore
    public int buttonStyle;

    /**
     * The word's position in the list, set after building through setIndex and never serialized.
     */
    @JsonIgnore
    public int index;

    @JsonIgnore
    public String id;

    @JsonIgnore
    public String type;

    @JsonIgnore
    public String realQuery;

    @JsonIgnore
    public String floorpageUrl;

    @JsonIgnore
    public String floorpageLogo;

    @JsonIgnore
    public String floorpageFlag;

    public SearchHotWord() {
    }

    public SearchHotWord(String displayQuery, String query) {
        this.displayQuery = displayQuery;
        this.query = query;
    }

    public SearchHotWord(String displayQuery, String query, int buttonStyle) {
        this(displayQuery, query);
        this.buttonStyle = buttonStyle;
    }

    public SearchHotWord(SearchPresetMessage message) {
        // The word's query is the preset's realQuery, not its mquery; mquery becomes the displayed
        // text.
        this(message.mquery, message.realQuery, 4);
        this.id = message.id;
        this.type = message.type;
        // realQuery is also kept in its own field, which SearchPresetMessage(SearchHotWord)
        // prefers over query when it rebuilds the preset.
        this.realQuery = message.realQuery;
        this.floorpageUrl = message.floorpageUrl;
        this.floorpageLogo = message.floorpageLogo;
        this.floorpageFlag = message.floorpageFlag;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

/*
 * Pairs a preset word's id with its valid value for the upload; Jackson uses the no-argument
 * constructor, and code uses the other one.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The shown/dismissed state of one preset word, sent back with the next preset request. */
public class SearchPresetMsgUpload {

    @JsonProperty("valid")
    public int valid;

    @JsonProperty("id")
    public String id;

    public SearchPresetMsgUpload() {
    }

    public SearchPresetMsgUpload(int valid, String id) {
        this.valid = valid;
        this.id = id;
    }
}

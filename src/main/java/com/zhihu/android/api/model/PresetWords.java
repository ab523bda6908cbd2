/*
 * Wraps the single SearchPreset read from the preset key.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The answer of the preset-words request. */
public class PresetWords {

    @JsonProperty("preset")
    public SearchPreset preset;
}

/*
 * Jackson model of a badge: its type, description text and any SimpleTopic entries, with unknown
 * keys skipped.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A badge shown beside a member's name (identity, best answerer). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Badge {

    @JsonProperty("type")
    public String type;

    @JsonProperty("description")
    public String description;

    @JsonProperty("topics")
    public List<SimpleTopic> topics;
}

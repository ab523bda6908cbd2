/*
 * Parses the contact-tip card as a String id and the text shown on it.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A feed card that suggests finding friends from the contacts. */
public class ContactTipFeed extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("text")
    public String text;
}

/*
 * Parses an outside-page ad's id and URL, and overrides isFeedAd to return true always, whatever
 * the fields hold.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** An ad whose content is an outside page. */
public class ExternalAd extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("url")
    public String url;

    @Override
    public boolean isFeedAd() {
        return true;
    }
}

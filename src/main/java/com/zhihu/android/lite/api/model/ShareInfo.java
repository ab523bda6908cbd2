/*
 * Read-only share data. Jackson fills the private fields through their @JsonProperty names and
 * ignores unknown keys, and only the getters expose the values; any field absent from the reply
 * stays null.
 */
package com.zhihu.android.lite.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** What the server gives for sharing one answer, question, article or person. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareInfo {

    @JsonProperty("short_url")
    private String shortUrl;

    @JsonProperty("wechat_url")
    private String wechatUrl;

    @JsonProperty("sina_name")
    private String sinaName;

    @JsonProperty("qq_name")
    private String qqName;

    public String getShortUrl() {
        return shortUrl;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public String getSinaName() {
        return sinaName;
    }

    public String getQQName() {
        return qqName;
    }
}

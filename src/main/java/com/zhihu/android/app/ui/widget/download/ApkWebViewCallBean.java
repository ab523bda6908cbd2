/*
 * Jackson data holder that fills two string fields from JSON keys; unknown keys are ignored.
 */
package com.zhihu.android.app.ui.widget.download;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The app of an APK link: the JSON (Base64 in the zh_download query parameter) that a web page
 * gives with the link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApkWebViewCallBean {
    @JsonProperty("logo")
    private String logo;

    @JsonProperty("name")
    private String name;

    /**
     * Null when the JSON has no logo key; the same holds for name.
     */
    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}

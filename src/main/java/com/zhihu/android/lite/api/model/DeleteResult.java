/*
 * Reply body of a delete: unknown keys are ignored, and success stays false when the key is
 * absent.
 */
package com.zhihu.android.lite.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** {"success": bool} of a delete. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteResult {

    @JsonProperty("success")
    public boolean success;
}

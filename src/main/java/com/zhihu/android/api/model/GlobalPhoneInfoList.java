/*
 * A ZHObjectList whose entries parse as GlobalPhoneInfo; unknown keys on the list itself are
 * ignored.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GlobalPhoneInfoList extends ZHObjectList<GlobalPhoneInfo> {
}

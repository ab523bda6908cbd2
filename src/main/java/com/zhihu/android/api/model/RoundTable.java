/*
 * Parses a round table as its String id and its name.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RoundTable extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;
}

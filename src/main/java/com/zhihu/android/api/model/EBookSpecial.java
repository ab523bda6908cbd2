/*
 * Parses an e-book special down to its long id alone.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A special of e-books. */
public class EBookSpecial extends ZHObject {

    @JsonProperty("id")
    public long id;
}

/*
 * Jackson model pairing a member with their role on a comment; the two predicates read that role.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The author of a comment, or the one it replies to: the member and their role there. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Author {

    @JsonProperty("member")
    public People member;

    /**
     * "author" when the member wrote the commented content, "ancestor" when they wrote what that
     * content answers (the questioner), else "normal".
     */
    @JsonProperty("role")
    public String role;

    @JsonIgnore
    public boolean isAuthorRole() {
        // The literal comes first, so a null or any other role gives false for both predicates.
        return "author".equals(role);
    }

    @JsonIgnore
    public boolean isAncestor() {
        return "ancestor".equals(role);
    }
}

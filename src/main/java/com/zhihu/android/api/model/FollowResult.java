/*
 * Parses the reply to a follow toggle: the new following flag and the follower count as an int.
 * Unknown keys are ignored.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The state after a follow or unfollow. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowResult {

    @JsonProperty("is_following")
    public boolean isFollowing;

    @JsonProperty("follower_count")
    public int followerCount;
}

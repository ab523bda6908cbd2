/*
 * Maps a member's JSON onto public fields: identity (id, uid, urlToken, name), profile text,
 * account flags, many int counts and the viewer's relation to the member. Equality and hashing
 * rest on id alone, so objects parsed from different responses for the same member match in sets
 * and maps whatever their other fields hold. OrganizationDetail carries only the verified flag.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A member: profile, counts and the viewer's relation to them. */
public class People extends ZHObject {

    @JsonProperty("id")
    public String id;

    /**
     * A numeric uid kept beside the String id; equality uses only id.
     */
    @JsonProperty("uid")
    public long uid;

    @JsonProperty("url_token")
    public String urlToken;

    @JsonProperty("name")
    public String name;

    @JsonProperty("headline")
    public String headline;

    @JsonProperty("description")
    public String description;

    @JsonProperty("avatar_url")
    public String avatarUrl;

    /** 1 male, 0 female, -1 unknown. */
    @JsonProperty("gender")
    public int gender = -1;

    @JsonProperty("email")
    public String email;

    @JsonProperty("phone_no")
    public String phoneNo;

    @JsonProperty("is_active")
    public boolean isActive;

    @JsonProperty("is_binded_phone")
    public boolean isBindedPhone;

    @JsonProperty("user_type")
    public String userType;

    @JsonProperty("push_channel")
    public String pushChannel;

    /**
     * Read from the singular key badge into a list; null when the key is absent.
     */
    @JsonProperty("badge")
    public List<Badge> badges;

    /**
     * These counts are ints, unlike the long counts of Question and Comment; an absent key leaves
     * 0.
     */
    @JsonProperty("answer_count")
    public int answerCount;

    @JsonProperty("articles_count")
    public int articleCount;

    @JsonProperty("question_count")
    public int questionCount;

    @JsonProperty("follower_count")
    public int followerCount;

    @JsonProperty("following_count")
    public int followingCount;

    @JsonProperty("following_question_count")
    public int followingQuestionCount;

    @JsonProperty("voteup_count")
    public int voteupCount;

    @JsonProperty("thanked_count")
    public int thankedCount;

    @JsonProperty("favorited_count")
    public int favoritedCount;

    @JsonProperty("hosted_live_count")
    public int hostedLiveCount;

    @JsonProperty("participated_live_count")
    public int participatedLiveCount;

    /**
     * The Java name is singular and the key plural; the same holds for articles_count and
     * reactions_count.
     */
    @JsonProperty("pins_count")
    public int pinCount;

    @JsonProperty("reactions_count")
    public int reactionCount;

    @JsonProperty("total_creation_count")
    public int totalCreationCount;

    @JsonProperty("total_favorite_count")
    public int totalFavoriteCount;

    @JsonProperty("total_following_count")
    public int totalFollowingCount;

    @JsonProperty("marked_answers_text")
    public String markedAnswersText;

    /** The viewer follows this member. */
    @JsonProperty("is_following")
    public boolean following;

    /** This member follows the viewer. */
    @JsonProperty("is_followed")
    public boolean followed;

    @JsonProperty("is_be_ignored")
    public boolean isBeIgnored;

    /** The viewer blocks this member. */
    @JsonProperty("is_blocking")
    public boolean isBeBlocked;

    @JsonProperty("is_baned")
    public boolean isBaned;

    @JsonProperty("is_force_renamed")
    public boolean isForceRenamed;

    @JsonProperty("is_hanged")
    public boolean isHanged;

    @JsonProperty("is_locked")
    public boolean isLocked;

    @JsonProperty("is_unicom_free")
    public boolean isUnicomFree;

    @JsonProperty("entrance")
    public String entrance;

    /**
     * Null when the key is absent, so check it before reading isVerified.
     */
    @JsonProperty("organization_detail")
    public OrganizationDetail organizationDetail;

    @JsonProperty("attached_info_bytes")
    public String attachedInfoBytes;

    /** The same member: equal ids. */
    @Override
    public boolean equals(Object o) {
        // False when this id is null or when o is not a People; subclasses of People compare by id
        // as well.
        return o instanceof People && id != null && id.equals(((People) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone, giving 0 when it is null, so members equal by id always share a hash.
        return id == null ? 0 : id.hashCode();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrganizationDetail {
        /**
         * Other keys under organization_detail are ignored; this stays false when is_verified is
         * absent.
         */
        @JsonProperty("is_verified")
        public boolean isVerified;
    }
}

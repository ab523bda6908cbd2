/*
 * Enum of feed verbs with a lenient lookup. makeValueOf turns the server's verb string into a
 * constant and falls back to UNKNOWN, so a verb missing from this list never breaks parsing.
 */
package com.zhihu.android.api.constant;

/**
 * The verbs of a feed entry (its "verb"), as the server names them.
 */
public enum FeedVerbType {
    QUESTION_CREATE,
    MEMBER_ASK_QUESTION,
    ROUNDTABLE_ADD_QUESTION,
    QUESTION_FOLLOW,
    MEMBER_FOLLOW_QUESTION,
    TOPIC_POPULAR_QUESTION,
    MEMBER_FOLLOW_ROUNDTABLE,
    ROUNDTABLE_FOLLOW,
    MEMBER_FOLLOW_COLUMN,
    MEMBER_FOLLOW_FAVORITES,
    COLUMN_POPULAR_ARTICLE,
    TOPIC_FOLLOW,
    MEMBER_FOLLOW_COLLECTION,
    MEMBER_ANSWER_QUESTION,
    PROMOTION_ANSWER,
    PROMOTION_ARTICLE,
    TOPIC_WARMINGUP_ROUNDTABLE,
    LIVE_BANNER,
    MEMBER_COLLECT_ANSWER,
    FAVORITES_COLLECT_ANSWER,
    MEMBER_COLLECT_ARTICLE,
    FAVORITES_COLLECT_ARTICLE,
    ANSWER_VOTE_UP,
    MEMBER_VOTEUP_ANSWER,
    TOPIC_ACKNOWLEDGED_ANSWER,
    TOPIC_ACKNOWLEDGED_ARTICLE,
    TOPIC_ACKNOWLEDGED_EBOOK,
    ARTICLE_VOTE_UP,
    MEMBER_VOTEUP_ARTICLE,
    MEMBER_VOTEUP_EBOOK,
    EBOOK_VOTE_UP,
    MEMBER_LIKE_LIVE,
    MEMBER_LIKE_PIN,
    MEMBER_LIKE_LIVE_COURSE,
    ANSWER_CREATE,
    ROUNDTABLE_ADD_ANSWER,
    MEMBER_CREATE_ARTICLE,
    ARTICLE_CREATE,
    COLUMN_NEW_ARTICLE,
    LIVE_PUBLISH,
    MEMBER_PUBLISH_EBOOK,
    MEMBER_CREATE_PIN,
    MEMBER_PUBLISH_LIVE_COURSE,
    MEMBER_JOIN_EVENT,
    MEMBER_JOIN_LIVE_COURSE,
    LIVE_JOIN,
    /**
     * UNKNOWN is the fallback of makeValueOf and must stay in the enum.
     */
    UNKNOWN;

    /**
     * The verb of that name; a missing or unknown name gives UNKNOWN.
     */
    public static FeedVerbType makeValueOf(String verb) {
        // The match is exact and case-sensitive on the constant name. "MEMBER_CREATE_PIN" gives
        // MEMBER_CREATE_PIN, while "member_create_pin" or null gives UNKNOWN. Unlike valueOf,
        // nothing throws.
        if (verb != null) {
            // A linear scan over values(), which returns a fresh array each call; with 47
            // constants that is at most 47 string comparisons.
            for (FeedVerbType type : values()) {
                if (type.name().equals(verb)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}

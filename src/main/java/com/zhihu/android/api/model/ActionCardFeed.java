/*
 * Feed item holding a Card, whose type tells a topic card from a live card, plus the attached_info
 * string.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A feed card that invites an action on a topic or a live. */
public class ActionCardFeed extends ZHObject {

    @JsonProperty("card")
    public Card card;

    @JsonProperty("attached_info")
    public String attachedInfo;

    /** What the card is about: its "type". */
    public static class Card {
        @JsonProperty("type")
        public String type;

        /**
         * Both checks put the literal first, so a null type gives false for each.
         */
        public boolean isTopicCard() {
            return "topic".equals(type);
        }

        public boolean isLiveCard() {
            return "live".equals(type);
        }
    }
}

/*
 * Holds a topic object read from JSON; fromSimpleTopic upgrades a SimpleTopic to one.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Topic extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("excerpt")
    public String excerpt;

    @JsonProperty("avatar_url")
    public String avatarUrl;

    @JsonProperty("attached_info_bytes")
    public String attachedInfoBytes;

    public static Topic fromSimpleTopic(SimpleTopic simpleTopic) {
        Topic topic = new Topic();
        // type is set by hand because a SimpleTopic carries none. excerpt, avatarUrl and
        // attachedInfoBytes stay null.
        topic.type = "topic";
        topic.id = simpleTopic.id;
        topic.name = simpleTopic.name;
        return topic;
    }
}

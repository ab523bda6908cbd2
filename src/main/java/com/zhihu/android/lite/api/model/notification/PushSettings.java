/*
 * Push preferences bound by Jackson, with each JSON key also returned by a matching FieldName
 * getter. The per-event switches are Boolean and stay null when the reply leaves them out, while
 * notDisturb is a primitive that defaults to false. The no-disturb times are kept as strings.
 */
package com.zhihu.android.lite.api.model.notification;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObject;

/** Which events the user gets push messages for, and the no-disturb period ("HH:mm"). */
public class PushSettings extends ZHObject {

    @JsonProperty("new_message")
    public Boolean newMessage;

    @JsonProperty("be_commented")
    public Boolean beCommented;

    @JsonProperty("voted_thanked")
    public Boolean votedThanked;

    @JsonProperty("be_followed")
    public Boolean beFollowed;

    @JsonProperty("new_answer")
    public Boolean newAnswer;

    @JsonProperty("not_disturb")
    public boolean notDisturb;

    @JsonProperty("not_disturb_start_at")
    public String notDisturbStartAt;

    @JsonProperty("not_disturb_end_at")
    public String notDisturbEndAt;

    public String getNewMessageFieldName() {
        return "new_message";
    }

    public String getBeCommentedFieldName() {
        return "be_commented";
    }

    public String getVotedThankedFieldName() {
        return "voted_thanked";
    }

    public String getBeFollowedFieldName() {
        return "be_followed";
    }

    public String getNewAnswerFieldName() {
        return "new_answer";
    }

    public String getNotDisturbFieldName() {
        return "not_disturb";
    }

    public String getNotDisturbStartAtFieldName() {
        return "not_disturb_start_at";
    }

    public String getNotDisturbEndAtFieldName() {
        return "not_disturb_end_at";
    }
}
